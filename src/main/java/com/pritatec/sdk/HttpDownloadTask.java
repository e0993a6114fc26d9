/*
 * Performs one HTTP request on whichever thread runs it: a POST with a JSON body when body is
 * non-null, otherwise a GET. With a callback, a 200 response is streamed into the supplied output
 * stream, which is then closed, and the callback gets true; any other status or any exception
 * gives false. Without a callback the response status and body are never read.
 */
package com.pritatec.sdk;

import com.pritatec.core.Callback;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class HttpDownloadTask implements Runnable {
	final String url;
	final Callback<Boolean> callback;
	final byte[] body;
	final OutputStream output;
	
	HttpDownloadTask(String url,byte[] body,Callback<Boolean> callback,OutputStream output) {
		this.url=url;
		this.body=body;
		this.callback=callback;
		this.output=output;
	}
	
	@Override
	public void run() {
		// A null body selects GET; an empty array still means POST, with Content-Length 0.
		boolean doOutput=body!=null;
								
		HttpURLConnection conn=null;
		InputStream in=null;
		OutputStream out=null;
		
		try{
			URL u=new URL(this.url);
			
			conn=(HttpURLConnection)u.openConnection();
			// Only the connect timeout is set, at 5 seconds; reads use the connection's default
			// timeout.
			conn.setConnectTimeout(5000);
			conn.setRequestMethod(doOutput?"POST":"GET");
			conn.setDoOutput(doOutput);
			conn.setRequestProperty("Content-Type", "application/json");
			
			if(doOutput){
				conn.setUseCaches(false);
				conn.setRequestProperty("Content-Length", String.valueOf(body.length));
				
				out=conn.getOutputStream();
				out.write(body);
				out.flush();
				out.close();
			}
			else {
				conn.connect();
			}
			
			if(callback!=null) {
				int code=conn.getResponseCode();
				
				// Any status other than 200, including other 2xx codes such as 204, counts as
				// failure and nothing is written to output.
				if(code!=HttpURLConnection.HTTP_OK) {
					Logger.warnFormat("[%s] response=>code:"+code,url);
					callback.onResult(false);
				}
				else {
					in=conn.getInputStream();
					
					// copy the response body into the target stream
					byte[] b=new byte[2048];
			      
					int len=-1;
			        		        
					// Copies in 2 KB chunks until read returns -1. The task closes output itself,
					// so the caller hands over ownership of that stream.
					while((len=in.read(b))>0) {
						output.write(b, 0, len);
					}
					
					output.close();
					
					callback.onResult(true);
				}
			}
			
			conn.disconnect();
		}
		catch (Exception ex) {
			Logger.warnWithThrowableFormat(ex, "[%s] request error.   %s", url,ex.toString());
			// An exception thrown from inside onResult(true) also lands here, so the callback can
			// be called with true and then with false.
			if(callback!=null) callback.onResult(false);
		}
		finally {
			try {
				// Cleanup runs on every path; disconnect may already have run in the try block.
				if(conn!=null) conn.disconnect();  
				if(in!=null) in.close();
				if(out!=null)out.close();
			} catch (Exception ex) {
				Logger.warnWithThrowableFormat(ex, "request error..  %s", ex.toString());
			}
		}
	}

}
