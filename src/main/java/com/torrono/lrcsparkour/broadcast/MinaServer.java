/*
 * Runs a TCP server on port 3899 with Apache MINA that reads newline-terminated text and hands
 * each line to MinaServerHandler. start() disposes any earlier acceptor, then builds a new one
 * with a text-line codec, an ordered thread pool and a five-second idle time, and binds it. The
 * acceptor is kept in a static field so that BrocastPacketThread and the handler can check or
 * dispose it. Setup or bind errors are logged and swallowed, which leaves the new acceptor
 * unbound.
 */
package com.torrono.lrcsparkour.broadcast;

import android.content.Context;
import android.util.Log;

import java.net.InetSocketAddress;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.filter.executor.ExecutorFilter;
import org.apache.mina.filter.executor.OrderedThreadPoolExecutor;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

public class MinaServer {

	public static int PORT = 3899;
	public static  NioSocketAcceptor acceptor = null;
    private Context context;
	/**
	 * MinaServerHandler adds one for each message it receives.
	 */
	public static int msgSize = 0;

	public static ConcurrentLinkedQueue<Integer> CacheKeyEvent = new ConcurrentLinkedQueue<Integer>();
	   public void start() {
	        try {
	            // Disposing first lets a restart from BrocastPacketThread release the old acceptor
	            // before a new one binds the same port.
	            if (acceptor != null) {
	                acceptor.dispose();
	            }
	            acceptor = new NioSocketAcceptor();
	            //心跳包处理
	            KeepAliveFilter ff = new KeepAliveFilter(new KeepAliveMessageImpl());
	            ff.setForwardEvent(false);
	            // Both values are in seconds.
	            ff.setRequestInterval(5);
	            ff.setRequestTimeout(5);
	            ff.setRequestTimeoutHandler(new KeepAliveRequestTimeoutHandler() {
	                @Override
	                public void keepAliveRequestTimedOut(KeepAliveFilter filter, IoSession session) throws Exception {
	                    session.close(true);
	                }
	            });

	            // Lets the port be bound again right after the previous acceptor closed.
	            acceptor.setReuseAddress(true);
	            // The codec comes before the thread pool, so lines are decoded on the I/O thread
	            // and handler calls run in the pool; OrderedThreadPoolExecutor keeps each
	            // session's events in order.
	            acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(new TextLineCodecFactory()));
	            acceptor.getSessionConfig().setReadBufferSize(1024);
	            acceptor.getSessionConfig().setMaxReadBufferSize(1024);
	            acceptor.getSessionConfig().setUseReadOperation(false);
	            acceptor.getFilterChain().addLast("ThreadPool", new ExecutorFilter(
	    				new OrderedThreadPoolExecutor()));
	            // A session with no reads or writes for 5 seconds fires sessionIdle, which the
	            // handler uses to broadcast the session count again.
	            acceptor.getSessionConfig().setIdleTime( IdleStatus.BOTH_IDLE, 5 );
	            acceptor.setHandler(new MinaServerHandler(context,acceptor));
	            acceptor.bind(new InetSocketAddress(PORT));
	            Log.i("MinaServer", "服务器启动成功... 端口号未："+ PORT);
	          
	        } catch (Exception e) {
	        	 Log.i("MinaServer", "服务器启动异常...");
	            e.printStackTrace();
	        }
	    }

	   public void unbind(){

	   }
	    /**
	     * Fixed heartbeat strings; isRequest and isResponse use String.equals, so only an exact
	     * match counts.
	     */
	    static class KeepAliveMessageImpl implements KeepAliveMessageFactory {
	        private static final String KAMSG_REQ = "###$$$";
	        private static final String KAMSG_REP = "$$$###";

	        public Object getRequest(IoSession session) {
	            return KAMSG_REQ;
	        }

	        public Object getResponse(IoSession session, Object request) {
	            return KAMSG_REP;
	        }

	        public boolean isRequest(IoSession session, Object message) {
	            return KAMSG_REQ.equals(message);
	        }

	        public boolean isResponse(IoSession session, Object message) {
	            return KAMSG_REP.equals(message);
	        }
	    }
	
	public MinaServer(Context context) {
		super();
		this.context=context;
	}
	
}
