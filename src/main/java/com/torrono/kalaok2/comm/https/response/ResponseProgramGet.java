/*
 * Parses a program response: a Program is built from the "program" object, then a paged song list
 * from "pb", with one ProgramSong per dataList element.
 */
package com.torrono.kalaok2.comm.https.response;

import com.torrono.kalaok2.comm.model.PaginationBean;
import com.torrono.kalaok2.comm.model.Program;
import com.torrono.kalaok2.comm.model.ProgramSong;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseProgramGet extends ResponseObject {

    public Program m_program;
    public PaginationBean<ProgramSong> m_pb;

    @Override
    public void fromJSON(JSONObject json) {
        if (json != null) {
            super.fromJSON(json);
            // m_program is created even when "program" is missing or not an object; in that case
            // Program.fromJSON is given null.
            JSONObject jsonProgram = json.optJSONObject("program");
            m_program = new Program();
            m_program.fromJSON(jsonProgram);

            JSONObject jsonPb = json.optJSONObject("pb");
            if (jsonPb != null) {
                m_pb = new PaginationBean <>();
                m_pb.fromJSON(jsonPb);
                JSONArray jsonDataList = jsonPb.optJSONArray("dataList");
                // As in the EPG list, an empty dataList leaves m_dataList null instead of
                // allocating a zero-length array.
                if ((jsonDataList != null) && (jsonDataList.length() != 0)) {
                    m_pb.m_dataList = new ProgramSong[jsonDataList.length()];
                    for (int i = 0; i < jsonDataList.length(); ++i) {
                        ProgramSong song = new ProgramSong();
                        // Elements that are not JSON objects are passed to ProgramSong.fromJSON as
                        // null.
                        song.fromJSON(jsonDataList.optJSONObject(i));
                        m_pb.m_dataList[i] = song;
                    }
                }
            }
        }
    }
}
