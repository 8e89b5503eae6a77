/*
 * A MultipartEntity whose body writing reports progress. writeTo wraps the target stream in a
 * CountingOutputStream, which adds up the bytes it forwards and passes the running total to the
 * ProgressListener after each write. Each writeTo call gets a new counter that starts at 0.
 */
package com.zalrinia.tfbbs.entity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

/**
 * 
 * 自定义可监控传输状态的MultipartEntity类
 *
 */
public class CustomMultipartEntity extends MultipartEntity {

	private final ProgressListener listener;
 
	public CustomMultipartEntity(final ProgressListener listener) {
		super();
		this.listener = listener;
	}
 
	public CustomMultipartEntity(final HttpMultipartMode mode, final ProgressListener listener) {
		super(mode);
		this.listener = listener;
	}
 
	public CustomMultipartEntity(HttpMultipartMode mode, final String boundary,final Charset charset, final ProgressListener listener) {
		super(mode, boundary, charset);
		this.listener = listener;
	}
 
	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		super.writeTo(new CountingOutputStream(outstream, this.listener));
	}

	/**
	 * 
	 * 自定义可监控传输状态的输出流
	 *
	 */
	public static class CountingOutputStream extends FilterOutputStream {
	 
		private final ProgressListener listener;
		private long transferred;
	 
		public CountingOutputStream(final OutputStream out, final ProgressListener listener) {
			super(out);
			this.listener = listener;
			this.transferred = 0;
		}
	 
		/**
		 * Forwards the block in one call and reports once per block. For example, writes of 4096
		 * and then 100 bytes report 4096, then 4196.
		 */
		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			out.write(b, off, len);
			this.transferred += len;
			// The listener is called without a null check, so each constructor needs a non-null
			// listener.
			this.listener.transferred(this.transferred);
		}
		@Override
		public void write(int b) throws IOException {
			out.write(b);
			this.transferred++;
			this.listener.transferred(this.transferred);
		}
	}

	public interface ProgressListener { 
		void transferred(long num); 
	}
}
