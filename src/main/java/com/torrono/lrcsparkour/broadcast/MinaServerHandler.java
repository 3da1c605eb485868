/*
 * Turns text lines from remote-control clients into Android broadcasts with the
 * AppActivity.BroadcastRemoteKey action. A line of the form code-action is mapped to a target key
 * code through the ChangeKeys table. It is also tracked in CacheKeysEvent, so a press reaches the
 * receiver as a down followed by an up even when the up line arrives first. Any other line,
 * including the status codes 200 on open and 404 on close, is passed on unchanged in the json
 * extra. Session open and idle events also broadcast the acceptor's session count.
 */
package com.torrono.lrcsparkour.broadcast;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.mina.core.service.IoAcceptor;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.cocos2dx.lua.AppActivity;

public class MinaServerHandler extends IoHandlerAdapter {

	private IoAcceptor acceptor;
	private Context context;
	//事先提前准备按键事件
	public Map<Integer, Integer> ChangeKeys = new HashMap<Integer, Integer>();
	//缓存按键事件的
	public ConcurrentLinkedQueue<Integer> CacheKeysEvent = new ConcurrentLinkedQueue<Integer>();
	/**
	 * ChangeKeys is filled here before any message can arrive. CacheKeysEvent starts empty for
	 * each handler, and every MinaServer.start creates a new handler.
	 */
	public MinaServerHandler(Context context, IoAcceptor acceptor) {
		this.context = context;
		this.acceptor = acceptor;
		ChangeKeys();
	}
	/**
	 * Each group maps one client key layout onto the same ten targets. For example, 51, 131 and
	 * 144 all map to 19, and 97, 39, 138 and 151 all map to 4.
	 */
	public void ChangeKeys(){
		//Cocos2d-x KeyEvent
		ChangeKeys.put(19, 19);//上
		ChangeKeys.put(20, 20);//下
		ChangeKeys.put(21, 21);//左
		ChangeKeys.put(22, 22); //右
		ChangeKeys.put(23, 23); //确定
		ChangeKeys.put(100, 100);//菜单键上移 
		ChangeKeys.put(97, 4);//A 返回键 
		ChangeKeys.put(99, 99);//C 播放
		ChangeKeys.put(102, 102);//f 向左
		ChangeKeys.put(103, 103);//g 向右
		//windows phone os
		ChangeKeys.put(51, 19);//上
		ChangeKeys.put(47, 20);//下
		ChangeKeys.put(29, 21);//左
		ChangeKeys.put(32, 22);//右
		ChangeKeys.put(40, 23);//回车
		ChangeKeys.put(37, 100);
		ChangeKeys.put(39, 4);
		ChangeKeys.put(38, 99);
		ChangeKeys.put(49, 102);
		ChangeKeys.put(43, 103);
		//iOS UIKit Framework  两种
		ChangeKeys.put(131, 19);//上
		ChangeKeys.put(132, 20);//下
		ChangeKeys.put(133, 21);//左
		ChangeKeys.put(134, 22);//右
		ChangeKeys.put(137, 23);//回车
		ChangeKeys.put(135, 100);
		ChangeKeys.put(138, 4);
		ChangeKeys.put(136, 99);
		ChangeKeys.put(129, 102);
		ChangeKeys.put(140, 103);
		//一种2
		ChangeKeys.put(144, 19);//上
		ChangeKeys.put(145, 20);//下
		ChangeKeys.put(146, 21);//左
		ChangeKeys.put(147, 22);//右
		ChangeKeys.put(150, 23);//回车
		ChangeKeys.put(148, 100);
		ChangeKeys.put(151, 4);
		ChangeKeys.put(149, 99);
		ChangeKeys.put(152, 102);
		ChangeKeys.put(153, 103);
	}
	
	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		super.messageReceived(session, message);
		// Counted before parsing, so a line that then fails to parse is still counted.
		MinaServer.msgSize++;
		sendKeyboard(message.toString());
		Log.i("MinaServerHandler", "--------服务器接受消息:" + message.toString());
		
	}
	
	public void sendKeyboard(String message){
        Intent intent = new Intent(AppActivity.BroadcastRemoteKey);
        //消息,字符串
        intent.putExtra("cocosKeyEvent", message);

        // indexOf greater than 0 needs at least one character before the dash, so a bare code such
        // as 200, or a line that starts with a dash, takes the pass-through branch.
        if(message.indexOf("-")>0){
			String H5KeyEvents = message;
			// For a line with nothing after the dash, such as 19-, split returns one part and
			// reading params[1] throws ArrayIndexOutOfBoundsException; a non-numeric prefix throws
			// NumberFormatException.
			String[] params = H5KeyEvents.split("-");
			// Example: for 51-down, the keyCode extra gets ChangeKeys.get(51) = 19, while the json
			// extra keeps the raw 51; a code missing from the table puts null.
			int keyCode = Integer.parseInt(params[0]);
			String keyAction = params[1];
			//转译 按键 -- > cocos2-dx
			intent.putExtra("keyCode", ChangeKeys.get(keyCode));
			//KeyEvent is down
			if(keyAction.equals("down")){
				// This code is already pending, so the same intent is sent twice, with the json
				// extra replaced in between, giving a down and then an up.
				if(CacheKeysEvent.contains(keyCode)){
					CacheKeysEvent.remove(keyCode);
					String JsonString = String.format("%d-%s", keyCode,"down");
					intent.putExtra("json", JsonString);
					context.sendBroadcast(intent);
					
					JsonString = String.format("%d-%s", keyCode,"up");
					intent.putExtra("json", JsonString);
					context.sendBroadcast(intent);
				}else{
					CacheKeysEvent.add(keyCode);
					String JsonString = String.format("%d-%s", keyCode,"down");
					intent.putExtra("json", JsonString);
					context.sendBroadcast(intent);
				}
			}else if(keyAction.equals("up")){ //KeyEvent is up
				// Actions other than down and up send nothing.
				if(CacheKeysEvent.contains(keyCode)){
					CacheKeysEvent.remove(keyCode);
					String JsonString = String.format("%d-%s", keyCode,"up");
					intent.putExtra("json", JsonString);
					context.sendBroadcast(intent);
				}else{
					// An up with no pending down is only remembered; the later down then sends
					// both the down and the up.
					CacheKeysEvent.add(keyCode);
				}
			}
		}else{
			//无关，状态提示码
			intent.putExtra("json", message);
			// Also reached by 200 from sessionOpened and 404 from sessionClosed, which carry only
			// the cocosKeyEvent and json extras.
			context.sendBroadcast(intent);
		}
       
	}

	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
		super.messageSent(session, message);
		// Closes the session right after any write the server makes, so a reply ends that client's
		// connection.
		session.close(true);
		System.out.println("服务器发送消息成功...");
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		super.sessionClosed(session);
		sendKeyboard("404");
		Log.i("MinaServerHandler", "服务器与客户端断开连接...");
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {
		super.sessionCreated(session);
		Log.i("MinaServerHandler", "服务器与客户端创建连接...");
	}

	/**
	 * 发送连接的个数
	 */
	public void sendConnetionCount(){
        Intent intent = new Intent(AppActivity.BroadcastRemoteKey);
        // Counts every session the given acceptor manages, not just the current one.
        intent.putExtra("sessions", acceptor.getManagedSessionCount());
        context.sendBroadcast(intent);
	}
	@Override
	public void sessionOpened(IoSession session) throws Exception {
		Log.i("MinaServerHandler","服务器与客户端连接打开个数:" + MinaServer.acceptor.getManagedSessionCount());
		super.sessionOpened(session);
		// The 200 status is broadcast before the session count.
		sendKeyboard("200");
		sendConnetionCount();
	}
	
	@Override
	public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
		super.sessionIdle(session, status);
		// With the 5-second idle time set in MinaServer, a quiet session broadcasts the count
		// again about every 5 seconds.
		sendConnetionCount();
		Log.i("MinaServerHandler","当前客户端连接数:" + MinaServer.acceptor.getManagedSessionCount());
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
		super.exceptionCaught(session, cause);
		Log.i("MinaServerHandler", "服务器发送异常...");
	}

}
