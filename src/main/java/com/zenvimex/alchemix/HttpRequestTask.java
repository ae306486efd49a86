/*
 * Performs one HTTP request and always ends with a single ELib.httpResponse call carrying the
 * status, the body bytes or null, and the caller's callbackId. A non-null body is sent as raw
 * octet-stream output, which makes HttpURLConnection use POST; otherwise the request is a GET. The
 * response body is read only for status 200; other statuses leave the bytes null.
 */
package com.zenvimex.alchemix;

import com.a.a.a.b.io.StreamUtils;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

final class HttpRequestTask implements Runnable {
  final String url;
  
  final byte[] body;
  
  final long callbackId;
  
  HttpRequestTask(String url, byte[] body, long callbackId) {
    this.url = url;
    this.body = body;
    this.callbackId = callbackId;
  }
  
  public void run() {
    HttpURLConnection connection;
    DataInputStream dis = null;
    InputStream is = null;
    byte[] responseBytes = null;
    int responseStatus = 0;
    try {
      connection = (HttpURLConnection)EActivity.decodeUrl(this.url).openConnection();
      // Ten-second limits on connecting and on each read; a timeout lands in the catch below.
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(10000);
      connection.setUseCaches(false);
      connection.setDoInput(true);
      if (this.body != null) {
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        // Content-Length is set from the array length before output is enabled.
        connection.setRequestProperty("Content-Length", Integer.toString(this.body.length));
        connection.setDoOutput(true);
        OutputStream os = null;
        try {
          os = connection.getOutputStream();
          os.write(this.body);
        } catch (Exception exo) {
          // A failed body write is only logged; the response code is still requested.
          exo.printStackTrace();
        } finally {
          if (os != null)
            try {
              os.close();
            } catch (Exception exon) {} 
        } 
      } else {
        connection.setDoOutput(false);
      } 
      responseStatus = connection.getResponseCode();
    } catch (Exception exo) {
      // Any failure up to the response code reports at once with status 0 unless a code was
      // already read, and with no body.
      exo.printStackTrace();
      ELib.httpResponse(responseStatus, responseBytes, this.callbackId);
      return;
    } 
    if (responseStatus == 200) {
      try {
        is = connection.getInputStream();
        dis = new DataInputStream(is);
        // A length of -1 means the size is unknown, so the stream is read to its end; otherwise
        // exactly size bytes are expected.
        int size = connection.getContentLength();
        if (size < 0)
          responseBytes = StreamUtils.readAllBytes(dis);
        else {
          responseBytes = new byte[size];
          dis.readFully(responseBytes, 0, size);
        }
      } catch (Exception exo) {
        exo.printStackTrace();
      } finally {
        // Closing the wrapper also closes is, so the second close has no further effect.
        if (dis != null)
          try {
            dis.close();
          } catch (Exception exception) {} 
        if (is != null)
          try {
            is.close();
          } catch (Exception exception) {} 
      } 
    } 
    ELib.httpResponse(responseStatus, responseBytes, this.callbackId);
  }
}
