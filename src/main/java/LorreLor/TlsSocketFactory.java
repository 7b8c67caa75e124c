/*
 * Wraps an SSLSocketFactory so each socket it creates gets the configured cipher suites and TLS
 * versions before being returned. Every createSocket overload lets the delegate create the socket,
 * then calls applyConfig, which sets the suites and narrows the version mask to the socket's
 * supported protocols through filterTlsVersions; that method throws if nothing overlaps.
 */
package LorreLor;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Vector;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Implements a wrapper for SSLSocketFactory objects that handles enabling
 * specific TLS versions and cipher suites.
 */
class TlsSocketFactory extends SSLSocketFactory
{

	/**
	 * With no suites, a zero mask and the platform default factory, sockets keep the delegate's
	 * default settings.
	 */
	public TlsSocketFactory()
	{
		this(null, 0, null);
	}

	public TlsSocketFactory(String cipherSuites, int tlsVersions, SSLSocketFactory factory)
	{
		if (factory == null)
		{
			delegate = (SSLSocketFactory) SSLSocketFactory.getDefault();
		}
		else
		{
			delegate = factory;
		}
		// Null, empty or * leaves enabledCipherSuites null, so applyConfig keeps the socket's own
		// suites; a value such as A;B becomes the two names A and B.
		if ((cipherSuites != null) && (cipherSuites.length() > 0) && !cipherSuites.equalsIgnoreCase("*"))
		{
			// Cipher suites are ; separated.
			this.enabledCipherSuites = cipherSuites.split(";");
		}
		this.tlsVersionMask = tlsVersions;
	}

	/**
	 * Walks TlsVersions.flags in order and keeps each name whose bit is set in mask and which also
	 * appears in protocols, so the output follows TlsVersions order rather than protocols order.
	 */
	public static String[] filterTlsVersions(int mask, String[] protocols)
	{
		Vector allowedTlsVersions = new Vector();
		StringBuilder protocolValues = new StringBuilder();
		for (int i = 0; i < TlsVersions.flags.length; ++i)
		{
			if ((mask & TlsVersions.flags[i]) != 0)
			{
				int originalLength = protocolValues.length();
				for (int j = 0; j < protocols.length; ++j)
				{
					if (TlsVersions.names[i].equals(protocols[j]))
					{
						allowedTlsVersions.addElement(TlsVersions.names[i]);
						protocolValues.append((protocolValues.length() > 0) ? ("; " + TlsVersions.names[i]) : TlsVersions.names[i]);
						break;
					}
				}
				if (originalLength == protocolValues.length())
				{
					// The requested version is not supported by the socket.
				}
			}
		}

		// Empty text means not one requested version was found in protocols.
		if (protocolValues.length() == 0)
		{
			throw new CryptoException(new Exception("The specified TLS versions are not supported in this runtime environment."));
		}
		return (String[]) allowedTlsVersions.toArray(new String[allowedTlsVersions.size()]);
	}

	@Override
	public String[] getDefaultCipherSuites()
	{
		return delegate.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites()
	{
		return delegate.getSupportedCipherSuites();
	}

	private void applyConfig(SSLSocket socket)
	{
		if ((enabledCipherSuites != null) && (enabledCipherSuites.length > 0))
		{
			socket.setEnabledCipherSuites(enabledCipherSuites);
		}
		// A zero mask skips protocol filtering; a nonzero mask with no overlap throws from
		// filterTlsVersions instead of leaving the defaults.
		if (tlsVersionMask != 0)
		{
			String[] protocols = filterTlsVersions(tlsVersionMask, socket.getSupportedProtocols());
			if ((protocols != null) && (protocols.length > 0))
			{
				socket.setEnabledProtocols(protocols);
			}
		}
	}

	/**
	 * Layers TLS over the existing socket s; autoClose is passed through to the delegate
	 * unchanged.
	 */
	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException
	{
		SSLSocket socket = (SSLSocket) delegate.createSocket(s, host, port, autoClose);
		applyConfig(socket);
		return socket;
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException, UnknownHostException
	{
		SSLSocket socket = (SSLSocket) delegate.createSocket(host, port);
		applyConfig(socket);
		return socket;
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException
	{
		SSLSocket socket = (SSLSocket) delegate.createSocket(host, port, localHost, localPort);
		applyConfig(socket);
		return socket;
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException
	{
		SSLSocket socket = (SSLSocket) delegate.createSocket(host, port);
		applyConfig(socket);
		return socket;
	}

	@Override
	public Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException
	{
		SSLSocket socket = (SSLSocket) delegate.createSocket(host, port, localHost, localPort);
		applyConfig(socket);
		return socket;
	}

	private SSLSocketFactory delegate = null;
	private String[] enabledCipherSuites = null;
	/**
	 * Bit mask matched against TlsVersions.flags; zero means the socket's enabled protocols are
	 * left alone.
	 */
	private int tlsVersionMask = 0;

}
