/*
 * Keeps per-command timestamp tables in memory and mirrors each one to a text file in the cache
 * directory as a JSON array of two-element arrays. There are two pairs of tables: int-keyed newest
 * and access stamps, compared by isNewestCommand and getSyncCommand, and string-keyed last and
 * current request stamps, compared by isLastCommand. Each table is loaded lazily from its file on
 * first use, and the update methods write the file and then reread it. The string fields
 * m_newest_stamp and m_access_stamp hold the raw text of whichever file was last read through
 * either pair.
 */
package com.torrono.letv.singing.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;

public class HomeModel {
	public HashMap<String, Object> m_hashParam = new HashMap<String, Object>();

	String m_session_id = null;
	String m_newest_stamp = null;
	String m_access_stamp = null;
	/**
	 * Maps a command number to its newest stamp, as given to updateNewestStamp or read from
	 * CMD_NEWEST_STAMP_FILENAME; null until first use.
	 */
	HashMap<Integer, Integer> m_hash_newest_stamp;	
	/**
	 * Maps a command number to the stamp last recorded by updateAccessStamp; null until loaded
	 * from CMD_ACCESS_STAMP_FILENAME.
	 */
	HashMap<Integer, Integer> m_hash_access_stamp;
	/**
	 * Maps a request name to the stamp currently in use for it; both updateCurStamp overloads
	 * write it.
	 */
	HashMap<String, Long> m_cur_request_stamp;
	/**
	 * Maps a request name to its last known stamp; set by updateRequestStamp or loaded from
	 * LAST_REQUEST_STAMP_FILENAME.
	 */
	HashMap<String, Long> m_last_request_stamp;
	
	static final String PROFILE_FILENAME = "home_profile.dat";
	static final String LAST_REQUEST_STAMP_FILENAME = "cmd_last_stamp.dat";
	static final String CUR_REQUEST_STAMP_FILENAME = "cmd_cur_stamp.dat";		
	static final String CMD_NEWEST_STAMP_FILENAME = "cmd_newest_stamp.dat";

	static final String CMD_ACCESS_STAMP_FILENAME = "cmd_access_stamp.dat";	
	
	Byte m_sync_lock = 1;
	
	/**
	 * 获取设备标识。
	 * @return
	 */
	public String getDeviceId(Context context){
		TelephonyManager telMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return telMgr.getDeviceId();		
	}
	
	public boolean isValidTextFileCache( String filename ){
		// Files resolve to cacheDir/filename, and only existence is checked, so an empty file
		// still counts as a valid cache.
		String full_name = String.format("%s/%s", StorageUtil.getCacheDir(), filename );
        File file = new File(full_name);
        return file.exists();
	}
	
	public String ReadTextFileCache( String filename ){
		String full_name = String.format("%s/%s", StorageUtil.getCacheDir(), filename );
        File file = new File(full_name);
        // A missing file yields an empty string, which the stamp loaders turn into an empty table.
        if( !file.exists() ){
        	return "";
        }
		
        String result = "";
        FileInputStream f_instream = null;

		try {
			f_instream = new FileInputStream(file);


		    long file_length = file.length();
		    // The whole file is read into one buffer sized from its length and decoded as UTF-8;
		    // if reading throws, the result stays empty.
		    byte[] buffer = new byte[(int)file_length];
		    f_instream.read(buffer);
		    result = EncodingUtils.getString(buffer, "UTF-8");
		    f_instream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing again in the finally block covers the path where the read throws before the
			// earlier close.
			if( f_instream != null ){
				try {
					f_instream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}				
        return result;
	}
	
	public void writeTextFileCache( String cache_file_name, String content ){
		// A null name or null content writes nothing, so an existing file keeps its old contents.
		if (cache_file_name == null ){
			return;
		}
		if (content == null ){
			return;
		}		
		String full_name =  String.format("%s/%s", StorageUtil.getCacheDir(), cache_file_name );
		if( full_name == null ){
			return;
		}
		File file = new File(full_name);    
		
		FileWriter fw = null;
		try {
			// FileWriter replaces any existing content, so each call stores exactly the given
			// text.
			fw = new FileWriter(file);
			fw.write(content);
			fw.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if( fw != null ){
				try {
					fw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}		
		
	}
	
	/**
	 * Parses text such as [[5,120],[7,0]] into {5:120, 7:0}. Missing or non-numeric members become
	 * 0, and a later duplicate command overwrites an earlier one. A member that is not an array
	 * stops parsing, and the entries read so far are returned.
	 */
	public HashMap<Integer, Integer> loadCommandStamp( String text ){
		HashMap<Integer, Integer> result = new HashMap<Integer, Integer>();
        if( text == null || text.length() == 0 ){
        	return result;
        }
        try {
			JSONArray array = new JSONArray( text );
        	if( array != null ){
				for( int index=0; index<array.length(); index++ ){
					JSONArray mem = array.getJSONArray(index);
					int cmd = mem.optInt( 0,0 );
					int time = mem.optInt( 1,0 );
					result.put(cmd, time);
					
				}        		
        	}
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return result;
	}
	
	/**
	 * Uses the same layout with string keys and long stamps, so [["list",1700],["top",0]] gives
	 * {list:1700, top:0}. Entries whose name is missing or empty are dropped.
	 */
	public HashMap<String, Long> loadRequestStamp( String text ){
		HashMap<String,Long> result = new HashMap<String, Long>();
		
        if( text == null || text.length() == 0 ){
        	return result;
        }
        try {
			JSONArray array = new JSONArray( text );
        	if( array != null ){
				for( int index=0; index<array.length(); index++ ){
					JSONArray mem = array.getJSONArray(index);
					String cmd = mem.optString( 0,null );
					long time = mem.optLong( 1,0 );
					if( cmd != null && cmd.length() > 0 ){
						result.put(cmd, time);
					}					
				}        		
        	}
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return result;		
	}
	
	/**
	 * 判断命令的最新时间戳是否已被访问记录。
	 * @param command
	 * @return
	 */
	public boolean isNewestCommand( int command ){
		// Loads both tables if needed, then returns true only when the command's newest stamp is
		// positive and equals its access stamp. For newest {3:10}: access {3:10} gives true, while
		// access {3:9} or no entry gives false.
		int newest_val = 0;
		int access_val = 0;
		
		if( m_hash_newest_stamp == null ){
			m_newest_stamp = ReadTextFileCache(CMD_NEWEST_STAMP_FILENAME);			
			m_hash_newest_stamp = loadCommandStamp( m_newest_stamp );
		}

		if( m_hash_access_stamp == null ){
			m_access_stamp = ReadTextFileCache(CMD_ACCESS_STAMP_FILENAME);
			m_hash_access_stamp = loadCommandStamp( m_access_stamp );
		}
		
		if( m_hash_newest_stamp.containsKey(command) ){
			newest_val = m_hash_newest_stamp.get(command);
		}
		
		if( m_hash_access_stamp.containsKey(command) ){
			access_val = m_hash_access_stamp.get(command);
		}

		// A command with no positive newest stamp is never reported as current, even when both
		// tables hold 0 for it.
		if( newest_val <= 0 ){
			return false;
		}

		return newest_val == access_val;		
	}
	
	/**
	 * Applies the same test to the request tables: the result is true only when the last stamp for
	 * the name is positive and the current stamp matches it.
	 */
	public boolean isLastCommand( String command ){
		long newest_val = 0;
		long access_val = 0;
		
		if( m_last_request_stamp == null ){
			// Reading into m_newest_stamp means that field now holds request-file text until
			// another method reads or sets it.
			m_newest_stamp = ReadTextFileCache(LAST_REQUEST_STAMP_FILENAME);
			m_last_request_stamp = loadRequestStamp( m_newest_stamp );
		}

		if( m_cur_request_stamp == null ){
			m_access_stamp = ReadTextFileCache(CUR_REQUEST_STAMP_FILENAME);
			m_cur_request_stamp = loadRequestStamp( m_access_stamp );
		}
		
		if( m_last_request_stamp != null&&m_last_request_stamp.containsKey(command) ){
			newest_val = m_last_request_stamp.get(command);
		}
		
		if( m_cur_request_stamp != null&&m_cur_request_stamp.containsKey(command) ){
			access_val = m_cur_request_stamp.get(command);
		}

		if( newest_val <= 0 ){
			return false;
		}

		return newest_val == access_val;		
	}
	
	/**
	 * 记录命令的时间戳，用来判断是否是最新命令。
	 * @param command
	 * @param stamp
	 */
	public void updateAccessStamp( int command, int stamp ){
		if( m_hash_access_stamp == null ){
			m_access_stamp = ReadTextFileCache(CMD_ACCESS_STAMP_FILENAME);
			m_hash_access_stamp = loadCommandStamp( m_access_stamp );
		}
		
		// With -1 as the default, a command that has never been seen counts as changed unless the
		// new stamp is itself -1.
		int access_val = -1;
		if( m_hash_access_stamp.containsKey(command) ){
			access_val = m_hash_access_stamp.get(command);
		}
		
		// Commands of 0 or below are never stored, and an unchanged stamp skips the write.
		// Otherwise the whole table is rewritten as [[cmd,stamp],...] in HashMap iteration order.
		if( command > 0 && access_val != stamp ){
			m_hash_access_stamp.put(command, stamp);

			JSONArray parent = new JSONArray();
			try {
				for( int key : m_hash_access_stamp.keySet() ){
					int val = m_hash_access_stamp.get(key);
					JSONArray child = new JSONArray();
					child.put(0, key);
					child.put(1, val);
					parent.put(child);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String text = parent.toString();

			writeTextFileCache(CMD_ACCESS_STAMP_FILENAME, text);
		}
		// The file is reread after every call, even when nothing was written, so the in-memory
		// table matches what is on disk.
		m_access_stamp = ReadTextFileCache(CMD_ACCESS_STAMP_FILENAME);
		m_hash_access_stamp = loadCommandStamp( m_access_stamp );			
	}

	/**
	 * 记录当前正在请求的命令时间戳
	 * @param command
	 * @param stamp
	 */
	public void updateCurStamp( String command, long stamp ){
		// Null or empty names are ignored. The change check and full rewrite work as in
		// updateAccessStamp, but with string keys, long stamps and no lower limit on the stamp.
		if( command == null || command.length() == 0 ){
			return;
		}		
		if( m_cur_request_stamp == null ){
			m_access_stamp = ReadTextFileCache(CUR_REQUEST_STAMP_FILENAME);
			m_cur_request_stamp = loadRequestStamp( m_access_stamp );
		}
		
		long access_val = -1;
		if( m_cur_request_stamp.containsKey(command) ){
			access_val = m_cur_request_stamp.get(command);
		}
		
		if( access_val!= stamp ){
			m_cur_request_stamp.put(command, stamp);

			JSONArray parent = new JSONArray();
			try {
				for( String key : m_cur_request_stamp.keySet() ){
					long val = m_cur_request_stamp.get(key);
					JSONArray child = new JSONArray();
					child.put(0, key);
					child.put(1, val);
					parent.put(child);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String text = parent.toString();

			writeTextFileCache(CUR_REQUEST_STAMP_FILENAME, text);
		}
		// Only the raw text is reread here; m_cur_request_stamp keeps its in-memory entries.
		m_access_stamp = ReadTextFileCache(CUR_REQUEST_STAMP_FILENAME);		
	}	
	
	/**
	 * 将命令的当前请求时间戳设为其最近一次记录的时间戳
	 * @param command
	 */
	public void updateCurStamp( String command ){
		if( command == null || command.length() == 0 ){
			return;
		}		
		
		// A name missing from the last-request table is copied as 0, which isLastCommand then
		// treats as not current.
		long access_val = 0;
		if( m_last_request_stamp == null ){
			m_newest_stamp = ReadTextFileCache(LAST_REQUEST_STAMP_FILENAME);
			m_last_request_stamp = loadRequestStamp( m_newest_stamp );
		}
		
		if( m_cur_request_stamp == null ){
			m_access_stamp = ReadTextFileCache(CUR_REQUEST_STAMP_FILENAME);
			m_cur_request_stamp = loadRequestStamp( m_access_stamp );
		}
		
		if( m_last_request_stamp.containsKey(command) ){
			access_val = m_last_request_stamp.get(command);
		}
		
		{
			// The write happens unconditionally, even when the current value already matches.
			m_cur_request_stamp.put(command, access_val);

			JSONArray parent = new JSONArray();
			try {
				for( String key : m_cur_request_stamp.keySet() ){
					long val = m_cur_request_stamp.get(key);
					JSONArray child = new JSONArray();
					child.put(0, key);
					child.put(1, val);
					parent.put(child);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String text = parent.toString();

			writeTextFileCache(CUR_REQUEST_STAMP_FILENAME, text);
		}
		m_access_stamp = ReadTextFileCache(CUR_REQUEST_STAMP_FILENAME);		
	}	
	
	/**
	 * Takes the full newest-stamp JSON text. Text equal to m_newest_stamp, ignoring case, does
	 * nothing. Otherwise the text is parsed into a fresh table, written to the file, and the table
	 * is rebuilt from the file.
	 */
	public void updateNewestStamp( String str_newest ){
		if( str_newest != null && !str_newest.equalsIgnoreCase(m_newest_stamp) ){
			m_newest_stamp = str_newest;
			m_hash_newest_stamp = new HashMap<Integer, Integer>();
			try {
				JSONArray parent = new JSONArray( str_newest );
				if( parent != null ){
					for( int index=0; index<parent.length(); index++ ){
						JSONArray child = parent.getJSONArray(index);
						// Without a default, optInt gives 0 for a missing member, so such an entry
						// maps to command 0 or stamp 0.
						int command = child.optInt(0);
						int stamp = child.optInt(1);
						m_hash_newest_stamp.put(command, stamp);
					}
				}				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			writeTextFileCache( CMD_NEWEST_STAMP_FILENAME, str_newest );

			m_newest_stamp = ReadTextFileCache(CMD_NEWEST_STAMP_FILENAME);
			m_hash_newest_stamp = loadCommandStamp( m_newest_stamp );
		}		
	}
	/**
	 * Follows the same flow for the request table, with string names and long stamps, and logs the
	 * incoming text first.
	 */
	public void updateRequestStamp( String str_newest ){
		// The comparison uses m_newest_stamp, which holds whichever stamp text was read or set
		// last, whether for commands or requests.
		if( str_newest != null && !str_newest.equalsIgnoreCase(m_newest_stamp) ){
			System.out.println("update request last stamp:"+str_newest);
			m_newest_stamp = str_newest;
			m_last_request_stamp = new HashMap<String, Long>();
			try {
				JSONArray parent = new JSONArray( str_newest );
				if( parent != null ){
					for( int index=0; index<parent.length(); index++ ){
						JSONArray child = parent.getJSONArray(index);
						// A missing name becomes an empty string here; the reload through
						// loadRequestStamp then drops that entry.
						String command = child.optString(0);
						long stamp = child.optLong(1);
						m_last_request_stamp.put(command, stamp);
					}
				}				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			writeTextFileCache( LAST_REQUEST_STAMP_FILENAME, str_newest );

			m_newest_stamp = ReadTextFileCache(LAST_REQUEST_STAMP_FILENAME);
			m_last_request_stamp = loadRequestStamp( m_newest_stamp );
		}		
	}

	/**
	 * 返回一个与最新时间戳不匹配的命令，没有则返回0
	 * @return
	 */
	public int getSyncCommand(){
		// Returns the first command, in HashMap iteration order, whose newest stamp is positive
		// and differs from its access stamp, or 0 if there is none. For example, newest {2:5, 4:8}
		// with access {2:5, 4:7} returns 4.
		int result = 0;
		if( m_hash_newest_stamp == null ){
			m_newest_stamp = ReadTextFileCache(CMD_NEWEST_STAMP_FILENAME);
			m_hash_newest_stamp = loadCommandStamp( m_newest_stamp );
		}

		if( m_hash_access_stamp == null ){
			m_access_stamp = ReadTextFileCache(CMD_ACCESS_STAMP_FILENAME);
			m_hash_access_stamp = loadCommandStamp( m_access_stamp );
		}
		
		// The scan is skipped when the two command tables hold the same entries.
		if( !m_hash_newest_stamp.equals(m_hash_access_stamp) ){
			for( int command : m_hash_newest_stamp.keySet() ){
				int val_newest = m_hash_newest_stamp.get(command);
				int val_access = 0;
				if( m_hash_access_stamp.containsKey( command ) ){
					val_access = m_hash_access_stamp.get(command);
				}
				// A command missing from the access table counts as 0 there, so any positive
				// newest stamp for it is returned.
				if( val_newest > 0 && val_newest != val_access ){
					result = command;
					break;
				}
			}
		}
		
		return result;
	}
}
