package com.enterprisedt.net.ftp.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p>
 * Implements per-connection transfer limits.
 * </p>
 */
class TransferLimiter
{
  /** Wrapped input stream object */
  private LimitedInputStream inputWrapper;

  /** Wrapped output stream object */
  private LimitedOutputStream outputWrapper;

  /** Maximum number of bytes that may be transferred per data connection. */
  private static int transferLimit = 10240;

	
  /**
   * Returns the same wrapper on every call, so the stream passed after the first call is ignored.
   * The byte count therefore keeps growing across all calls on one limiter.
   */
  public LimitedInputStream wrapInputStream(InputStream in)
  {
    if (inputWrapper == null) {
      inputWrapper = new LimitedInputStream(this, in);
    }
    return inputWrapper;
  }
  

  /**
   * Same caching as wrapInputStream: one output wrapper per limiter, and one running count of
   * bytes written.
   */
  public LimitedOutputStream wrapOutputStream(OutputStream out)
  {
    if (outputWrapper == null) {
      outputWrapper = new LimitedOutputStream(this, out);
    }
    return outputWrapper;
  }


	/**
	 * Limits transfers to a maximum of transferLimit bytes.
	 */
	static class LimitedInputStream extends InputStream
	{
		/** Underlying stream, as obtained from underlying connection */
		private InputStream  stream;

        /** Count of bytes read from the stream */
		private int          bytesRead;
		
		/** Used to construct the exception */
		private final TransferLimiter outer;
		
		/**
		 * Wrap input stream so that transfer limiting is applied.
		 * The TransferLimiter isn't needed other than to enable this
		 * inner class to throw an exception of name TransferLimitException,
		 * which is an inner class of TransferLimiter.
		 * 
		 * @param in  stream to wrap
		 */
		public LimitedInputStream(TransferLimiter o, InputStream in)
		{	
			outer      = o;
			bytesRead  = 0;
			stream    = in;
		}

		public int available() throws IOException
		{
			return stream.available();
		}

		public void close() throws IOException 
		{
			stream.close();
		}
		
		public boolean markSupported()
		{
			return stream.markSupported();
		}
		
		public void mark(int n)
		{
			stream.mark(n);
		}
		
		public void reset() throws IOException
		{
			stream.reset();
		}
		
		/**
		 * Only real bytes are counted; end of stream (-1) is not. With the limit of 10240, the
		 * call that reads the 10240th byte throws instead of returning it.
		 */
		public int read() throws IOException
		{
			int b = stream.read();
			
			if (b >= 0 && ++bytesRead >= transferLimit) {
				throw new TransferLimitException(outer); 
			}
				
			return b;
		}
		
		/**
		 * Delegates to the three-argument form so the byte count is kept in one place.
		 */
		public int read(byte[] b) throws IOException
		{
			return read(b, 0, b.length);
		}
		
		/**
		 * A read of zero bytes, or one that hits end of stream (-1), leaves the count unchanged.
		 * The chunk that reaches the limit is already copied into b before the throw. For example,
		 * 10000 bytes counted plus a 500-byte read gives 10500, which throws.
		 */
		public int read(byte[] b, int off, int len) throws IOException
		{
			int bytesReadNow = stream.read(b, off, len);
			
			if (bytesReadNow >= 0) {
				bytesRead += bytesReadNow;
				if (bytesRead >= transferLimit) {
					throw new TransferLimitException(outer);
				}
			}
			
			return bytesReadNow;
		}
	}
	
	
	/**
	 * Limits transfers to a maximum of transferLimit bytes.
	 */
	static class LimitedOutputStream extends OutputStream
	{
		/** Underlying stream, as obtained from underlying connection */
		private OutputStream  stream;

        /** Count of bytes written to the stream */
		private int           bytesWritten;
		
		/** Used to construct the exception */
		private final TransferLimiter outer;
		
		/**
		 * Wrap output stream so that transfer limiting is applied.
		 * The TransferLimiter isn't needed other than to enable this
		 * inner class to throw an exception of name TransferLimitException,
		 * which is an inner class of TransferLimiter.
		 * 
		 * @param out  stream to wrap
		 */
		public LimitedOutputStream(TransferLimiter o, OutputStream out)
		{	
			outer = o;
			bytesWritten = 0;
			stream = out;
		}

		public void write(byte[] b) throws IOException
		{
			write(b, 0, b.length);
		}
		
		/**
		 * Sends exactly up to the limit, then throws. With 10000 bytes already written and len
		 * 500, 240 bytes go out and the total becomes 10240. A write that lands exactly on the
		 * limit also throws.
		 */
		public void write(byte[] b, int off, int len) throws IOException
		{
			if (bytesWritten + len >= transferLimit) {
				// write only up to the limit, then fail
				int len2write = transferLimit - bytesWritten;
				stream.write(b, off, len2write);
				bytesWritten += len2write;
				throw new TransferLimitException(outer);
			}
			else {
				stream.write(b, off, len);
				bytesWritten += len;
			}
		}
		
		/**
		 * The byte is written before the check, so the write that reaches the limit still reaches
		 * the stream before the exception.
		 */
		public void write(int b) throws IOException
		{
			stream.write(b);
			++bytesWritten;
			if (bytesWritten >= transferLimit) {
				throw new TransferLimitException(outer);
			}
		}

		public void flush() throws IOException
		{
			stream.flush();
		}

		public void close() throws IOException 
		{
			stream.close();
		}
	}

	
	/**
	 * Unchecked, so it can be thrown from stream methods declared with IOException and passes to
	 * callers that catch only IOException.
	 */
	private static class TransferLimitException extends RuntimeException
	{
		private final TransferLimiter outer;
		
		public TransferLimitException(TransferLimiter o)
		{
			super("Transfer limit exceeded.  The trial version of edtFTPj/SSL is restricted to transfer a maximum of " + 
				transferLimit + " bytes.");
			outer = o;
		}
	}
}
