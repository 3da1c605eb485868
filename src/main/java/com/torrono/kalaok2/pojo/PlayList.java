/*
 * Holds a queue of songs whose head, index 0, is the song now playing, and moves songs through it
 * according to a play mode. next and prev rearrange the list by mode and return the new head,
 * while the add, addFirst, top and remove methods edit it by song code, compared without regard to
 * case. getPlayList and getPageCount serve page views, and getPlayList records the last page it
 * served. Most methods create the list lazily when it is null and lock on the list object while
 * changing it.
 */
package com.torrono.kalaok2.pojo;

import android.util.Log;

import com.torrono.kalaok2.comm.model.SimpleSong;

import java.util.ArrayList;
import java.util.List;

public class PlayList {
	private final static String TAG = "PlayList";
	public enum PLAY_MODE {LIST_CIRCLE_ONCE, LIST_RAND_ONCE, SINGLE_CIRCLE_FORERVER, LIST_RAND_FORERVER, LIST_CIRCLE_FOREVER};
	int m_list_id;
	/**
	 * Index 0 is the song playing now, and entries behind it are the upcoming queue.
	 */
	List<SimpleSong> m_play_list;
	PLAY_MODE m_mode;
    /**
     * Set only by getPlayList, after clamping, so it holds the page last returned.
     */
    private int curPageCode;
	
	public PlayList(int id){
		m_list_id = id;
		m_mode = PLAY_MODE.LIST_CIRCLE_ONCE;
	}
	
	public PLAY_MODE getPlayMode(){
		return m_mode;
	}
	
	public void setPlayMode(PLAY_MODE mode){
		m_mode = mode;
	}
	
	/**
	 * Reads the head without changing the list, and returns null when the list is empty.
	 */
	public SimpleSong getPlayingSong(){
		SimpleSong song = null;
		if(m_play_list == null)
			m_play_list = new ArrayList<SimpleSong>();
			
		synchronized(m_play_list) {
			if(m_play_list.size()>0)
				song = m_play_list.get(0);
		}
		return song;
	}
	
	/**
	 * Returns the new head after stepping forward, or null when the list is or becomes empty;
	 * SINGLE_CIRCLE_FORERVER leaves the list untouched.
	 */
	public SimpleSong next(){
		SimpleSong song = null;
		if(m_play_list == null)
			m_play_list = new ArrayList<SimpleSong>();

		if(m_play_list.size()==0){
			song = null;
		}else{			
			synchronized(m_play_list) {
			switch(m_mode){
			// The finished head is discarded, so the list shrinks by one each step until it is
			// empty.
			case LIST_CIRCLE_ONCE:
				m_play_list.remove(0);
				if(m_play_list.size()>0)
					song = m_play_list.get(0);
				break;
			// A random remaining song is moved to the front rather than taking the next in order.
			case LIST_RAND_ONCE:
				m_play_list.remove(0);
				if(m_play_list.size()>0){
					int index = (int)(Math.random()*m_play_list.size());
					song = m_play_list.remove(index);
					m_play_list.add(0, song);
				}
				break;
			case SINGLE_CIRCLE_FORERVER:
				song = m_play_list.get(0);
				break;
			// With two songs the other one is always chosen, but with three or more the random
			// index may be 0, which repeats the same song.
			case LIST_RAND_FORERVER:
				if(m_play_list.size()==1){
					song = m_play_list.get(0);
				}else if(m_play_list.size()==2){
					song = m_play_list.remove(1);
					m_play_list.add(0, song);
				}else{
					int index = (int)(Math.random()*m_play_list.size());
					song = m_play_list.remove(index);
				    m_play_list.add(0, song);
				}
				break;
			// Rotates the head to the tail, so [A,B,C] becomes [B,C,A] and B is returned.
			case LIST_CIRCLE_FOREVER:
				if(m_play_list.size()>1){
					song = m_play_list.remove(0);
					m_play_list.add(m_play_list.size(), song);
				}
				song = m_play_list.get(0);
				break;
			default:
				break;
			}
			}
		}
		return song;
	}
	
	/**
	 * Mirrors next, but the ordered modes move backward by taking from the tail.
	 */
	public SimpleSong prev(){
		SimpleSong song = null;
		if(m_play_list == null)
			m_play_list = new ArrayList<SimpleSong>();

		if(m_play_list.size()==0){
			song = null;
		}else{
			synchronized(m_play_list) {
			switch(m_mode){
			// Drops the head, then moves the tail to the front: [A,B,C] becomes [C,B].
			case LIST_CIRCLE_ONCE:
				m_play_list.remove(0);
				if(m_play_list.size()>0){
					song = m_play_list.remove(m_play_list.size()-1);
					m_play_list.add(0, song);
				}
				break;
			case LIST_RAND_ONCE:
				m_play_list.remove(0);
				if(m_play_list.size()>0){
					int index = (int)(Math.random()*m_play_list.size());
					song = m_play_list.remove(index);
					m_play_list.add(0, song);
				}
				break;
			case SINGLE_CIRCLE_FORERVER:
				song = m_play_list.get(0);
				break;
			case LIST_RAND_FORERVER:
				if(m_play_list.size()==1){
					song = m_play_list.get(0);
				}else if(m_play_list.size()==2){
					song = m_play_list.remove(1);
					m_play_list.add(0, song);
				}else{
					int index = (int)(Math.random()*m_play_list.size());
					song = m_play_list.remove(index);
				    m_play_list.add(0, song);
				}
				break;
			// Rotates the tail to the head, so [A,B,C] becomes [C,A,B] and C is returned.
			case LIST_CIRCLE_FOREVER:
				if(m_play_list.size()>1){
					song = m_play_list.remove(m_play_list.size()-1);
					m_play_list.add(0, song);
				}
				song = m_play_list.get(0);
				break;
			default:
				break;
			}
			}
		}
		return song;
	}
	
	public boolean isEmpty(){
		if(m_play_list == null)
			m_play_list = new ArrayList<SimpleSong>();
		return m_play_list.size()==0;
	}
	
	/**
	 * Returns null when the list is null or empty; otherwise the page number is clamped into 1..n,
	 * so for 7 songs, a page size of 3 and a requested page 5, n is 3, the start is 6 and one song
	 * is returned.
	 */
	public SimpleSong[] getPlayList(int pageCode, int pageSize){
		SimpleSong[] songs = null;
		if(m_play_list!=null && m_play_list.size()>0){
			if(pageCode<1)
				pageCode = 1;
			int n = (int)Math.ceil(1.0*m_play_list.size()/pageSize);
			if(pageCode>n)
				pageCode = n;
            curPageCode = pageCode;

			int start_index = (pageCode-1)*pageSize;
			int len = 0;
			// The last page can be short, so its length is whatever remains after start_index.
			if(start_index+pageSize<=m_play_list.size())
				len = pageSize;
			else
				len = m_play_list.size()-start_index;
			songs = new SimpleSong[len];
			for(int i=0; i<len; i++){
				songs[i] = m_play_list.get(start_index+i);
			}
		}
		return songs;
	}
	
	/**
	 * Keeps the playing song first and moves the rest into a new list in random order, then swaps
	 * that list in; returns false when there is nothing to shuffle.
	 */
	public boolean mixPlayList(){
		if(m_play_list!=null && m_play_list.size()>1){
			List<SimpleSong> list = new ArrayList<SimpleSong>();
			list.add(m_play_list.remove(0));
			int len = m_play_list.size();
			for(int i=0; i<len; i++){
				int r = (int)(Math.random()*m_play_list.size());
				list.add(m_play_list.remove(r));
			}
			m_play_list = list;
			return true;
		}else
			return false;
	}
	
	/**
	 * Ignores songs without a code, and also any song whose code already appears,
	 * case-insensitively, in the queue.
	 */
	public void add(SimpleSong song){
		if(song != null)
			Log.i(TAG, "---------song.source----------" + song.getSource());
		if(m_play_list == null)
			m_play_list = new ArrayList<SimpleSong>();
		if(song==null || song.getCode()==null || song.getCode().length()==0)
			return;
		synchronized(m_play_list) {
			boolean isExist = false;
			for(SimpleSong rec : m_play_list){
				// Entries without a code can never match, so they are skipped.
				if(rec.getCode()==null || rec.getCode().length()==0)
				    continue;
				if(song.getCode().equalsIgnoreCase(rec.getCode())){
					isExist = true;
					break;
				}
			}
			if(!isExist)
				m_play_list.add(song);
		}
	}
	
	/**
	 * Both the code and the label must be non-empty, or nothing is added.
	 */
	public void add(String media_code, String label, String source, String sourceType, String metadataType){
		if(media_code==null || media_code.length()==0
		|| label==null || label.length()==0)
			return;
		SimpleSong song = new SimpleSong();
		song.setCode(media_code);
		song.setName(label);
        song.setPlayer("");
        song.setSource(source);
        song.setSourceType(sourceType);
        song.setMetadataType(metadataType);
		add(song);
	}
	
	public void addFirst(String media_code, String label, String source, String sourceType, String metadataType){
        SimpleSong song = new SimpleSong();
        song.setCode(media_code);
        song.setName(label);
        song.setPlayer("");
        song.setSource(source);
        song.setSourceType(sourceType);
        song.setMetadataType(metadataType);
        addFirst(song);
        Log.i(TAG, "---------addFirst--source----------" + song.getSource());
    }
	
	/**
	 * If a song with the same code is already queued, it is removed and the new object takes index
	 * 0 in its place, so the code stays unique.
	 */
	public void addFirst(SimpleSong song){
		if(song==null || song.getCode()==null || song.getCode().length()==0)
			return;
		if(m_play_list == null)
			m_play_list = new ArrayList<SimpleSong>();
		synchronized(m_play_list) {
			SimpleSong loc_song = null;
			for(SimpleSong rec : m_play_list){
				if(rec.getCode()==null || rec.getCode().length()==0)
					continue;
				if(song.getCode().equalsIgnoreCase(rec.getCode())){
					loc_song = rec;
					break;
				}
			}
			if(loc_song!=null)
				m_play_list.remove(loc_song);
			m_play_list.add(0, song);
		}
	}
	
	public void remove(String media_code){
		if(m_play_list == null)
			m_play_list = new ArrayList<SimpleSong>();
		if(media_code==null || media_code.length()==0)
			return;
		synchronized(m_play_list){
			SimpleSong song = null;
			for(SimpleSong rec: m_play_list){
				if(rec.getCode()==null || rec.getCode().length()==0)
					continue;
				if(media_code.equalsIgnoreCase(rec.getCode())){
					song = rec;
					break;
				}
			}
			if(song!=null  )
				m_play_list.remove(song);
		}
	}
	
	public void remove(SimpleSong song){
		if(song==null )
			return;
		remove(song.getCode());
	}
	
	/**
	 * Moves the song right behind the one currently playing (position 1).
	 */
	public void top(String media_code){
		if(m_play_list == null)
			m_play_list = new ArrayList<SimpleSong>();
		if(media_code==null || media_code.length()==0)
			return;
		synchronized(m_play_list){
			// Starting at 0 means a code that is not found behaves like the head, and the check
			// below leaves the list unchanged.
			int index = 0;
			for(int i=0; i<m_play_list.size(); i++){
				SimpleSong rec = m_play_list.get(i);
				if(rec.getCode()==null || rec.getCode().length()==0)
					continue;
				if(media_code.equalsIgnoreCase(rec.getCode())){
					index = i;
					break;
				}
			}
			// Songs at index 0 (playing) or 1 (already next) stay where they are.
			if(index>1){
				SimpleSong song = m_play_list.remove(index);
				m_play_list.add(1, song);
			}
		}
	}
	
	public void top(SimpleSong song){
		if(song==null)
			return;
		top(song.getCode());
	}
	
	public void clear(){
		if(m_play_list!=null && m_play_list.size()>0)
			m_play_list.clear();
	}

	/**
	 * 根据每页条数得到总页数
	 * 
	 * @return 总页数
	 */
	public int getPageCount(int limit) {
		int result = 0;
		try {
			if (m_play_list != null) {
				// Uses ceiling division, so 7 songs with a limit of 3 give 3 pages.
				result = (int) Math.ceil(1.0 * m_play_list.size() / limit);
			} else {
				result = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public int getCurPageCode() {
		return curPageCode;
	}
}
