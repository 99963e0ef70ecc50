/*
 * Fetches resources over HTTP from a URL string, either reading a whole text response into one
 * string or streaming it into a file through FileUtils. Both paths open an HttpURLConnection the
 * same way, and downFile reaches the network through getInputStreamFromUrl. The url field is
 * overwritten on every call, so it only ever holds the last URL requested on this instance.
 */
package com.vellafen.xinhuanews.net;

import com.vellafen.xinhuanews.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownloader {
	
	
	private URL url = null;
	/**
	 * 根据URL下载文本内容（新闻）
	 */
	
	public String download(String urlStr){
		
		// Lines are appended without their line breaks, so a multi-line response comes back joined
		// into one line. A JSON body stays parseable this way.
		StringBuffer sb = new StringBuffer();
		BufferedReader bufferreader = null;
		try{
			url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			bufferreader = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
			String line = null;
			while((line = bufferreader.readLine()) != null){
				sb.append(line);
			}
		}  catch (Exception e) {
            e.printStackTrace();
            // a failed read gives "", never part of an answer
            sb.setLength(0);
        }finally{
            try {
				bufferreader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	
	/**
	 * 从URL获取文件内容
	 * 返回 -1 ：下载或文件写入异常
	 * 返回 0  :下载后文件写入正常
	 * 返回 1  :文件已经存在
	 */
	
	public int downFile(String urladdr , String path , String fileName){
		
		// ret stays -1 unless every step succeeds. An exception thrown before ret = 0 falls
		// through to the final return with -1.
		int ret = -1;
		InputStream inputStream = null;
		File resultFile = null;
		
		try {
			
			FileUtils fu = new FileUtils();
			// An existing file returns 1 before any connection is opened. The finally block still
			// runs and finds inputStream null.
			if(fu.isFileExist(fileName, path)){
				return 1;
			}
			inputStream = getInputStreamFromUrl(urladdr);
			resultFile = fu.write2SDFromInput(path, fileName, inputStream);
			if(resultFile == null){
				return -1;
			}
			ret = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
        finally {
            try {
                // The stream is closed here whether the write succeeded, returned null or threw.
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		return ret;
	}
	
	 /**
     * 根据URL得到输入流
     *
     * @param urlStr
     * @return InputStream
     * @throws MalformedURLException 
     * @throws IOException 
     */
    public InputStream getInputStreamFromUrl(String urlStr)
            throws MalformedURLException, IOException {
        // Returns the connection's raw stream, and the caller must close it, as downFile does.
        // HttpURLConnection reports connection failures and error statuses as an IOException from
        // getInputStream.
        url = new URL(urlStr);
        HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
        return urlConn.getInputStream();
    }

}
