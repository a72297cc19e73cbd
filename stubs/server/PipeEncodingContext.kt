/*
 * Stub server part: the TLS context of the stub server, [ssl]'s own, whose engines hand the JDK server a request
 * line's raw "|" as "%7C". The app asks some lists with a raw "|" between values (threads?status=opened|closed);
 * the JDK server parses the request target with java.net.URI, which refuses it, and answers 400 before any route.
 */
package stubserver

import java.nio.ByteBuffer
import java.security.SecureRandom
import javax.net.ssl.KeyManager
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLContextSpi
import javax.net.ssl.SSLEngine
import javax.net.ssl.SSLEngineResult
import javax.net.ssl.SSLParameters
import javax.net.ssl.TrustManager

/**
 * Wraps [ssl] as a server TLS context whose engines encode "|" in an incoming request line. Unlike
 * SSLContext.init, engineInit here ignores its key managers, trust managers and random, so every
 * factory, session context and parameter set stays that of [ssl] as it was already set up.
 */
class PipeEncodingContext(ssl: SSLContext) : SSLContext(object : SSLContextSpi() {
    override fun engineInit(km: Array<KeyManager>?, tm: Array<TrustManager>?, random: SecureRandom?) = Unit
    override fun engineGetSocketFactory() = ssl.socketFactory
    override fun engineGetServerSocketFactory() = ssl.serverSocketFactory
    override fun engineCreateSSLEngine(): SSLEngine = Engine(ssl.createSSLEngine())
    override fun engineCreateSSLEngine(host: String?, port: Int): SSLEngine = Engine(ssl.createSSLEngine(host, port))
    override fun engineGetServerSessionContext() = ssl.serverSessionContext
    override fun engineGetClientSessionContext() = ssl.clientSessionContext
    override fun engineGetDefaultSSLParameters() = ssl.defaultSSLParameters
    override fun engineGetSupportedSSLParameters() = ssl.supportedSSLParameters
}, ssl.provider, ssl.protocol)

private val REQUEST_LINE = Regex("^[A-Z]+ \\S*\\|\\S* HTTP/1\\.[01]\r\n")

private class Engine(val e: SSLEngine) : SSLEngine() {
    /** Unwraps as [e] does; a request line at the start of what comes out gets its "|" encoded, when [dsts] has room. */
    override fun unwrap(src: ByteBuffer, dsts: Array<ByteBuffer>, offset: Int, length: Int): SSLEngineResult {
        val dst = dsts[offset]
        val start = dst.position()
        val result = e.unwrap(src, dsts, offset, length)
        val text = ByteArray(dst.position() - start).also { dst.duplicate().position(start).get(it) }.toString(Charsets.ISO_8859_1)
        val line = REQUEST_LINE.find(text)?.value ?: return result
        val fixed = line.replace("|", "%7C") + text.substring(line.length)
        if (length != 1 || dst.limit() - start < fixed.length) return result
        dst.position(start).put(fixed.toByteArray(Charsets.ISO_8859_1))
        // Unlike SSLEngine, bytesProduced then counts the rewritten text: "GET /a?s=x|y HTTP/1.1"
        // grows by two bytes for its one "|".
        return SSLEngineResult(result.status, result.handshakeStatus, result.bytesConsumed(), fixed.length)
    }

    override fun wrap(srcs: Array<ByteBuffer>, offset: Int, length: Int, dst: ByteBuffer) = e.wrap(srcs, offset, length, dst)
    override fun getDelegatedTask(): Runnable? = e.delegatedTask
    override fun closeInbound() = e.closeInbound()
    override fun isInboundDone() = e.isInboundDone
    override fun closeOutbound() = e.closeOutbound()
    override fun isOutboundDone() = e.isOutboundDone
    override fun getSupportedCipherSuites(): Array<String> = e.supportedCipherSuites
    override fun getEnabledCipherSuites(): Array<String> = e.enabledCipherSuites
    override fun setEnabledCipherSuites(suites: Array<String>) { e.enabledCipherSuites = suites }
    override fun getSupportedProtocols(): Array<String> = e.supportedProtocols
    override fun getEnabledProtocols(): Array<String> = e.enabledProtocols
    override fun setEnabledProtocols(protocols: Array<String>) { e.enabledProtocols = protocols }
    override fun getSession() = e.session
    override fun getHandshakeSession() = e.handshakeSession
    override fun beginHandshake() = e.beginHandshake()
    override fun getHandshakeStatus(): SSLEngineResult.HandshakeStatus = e.handshakeStatus
    override fun setUseClientMode(mode: Boolean) { e.useClientMode = mode }
    override fun getUseClientMode() = e.useClientMode
    override fun setNeedClientAuth(need: Boolean) { e.needClientAuth = need }
    override fun getNeedClientAuth() = e.needClientAuth
    override fun setWantClientAuth(want: Boolean) { e.wantClientAuth = want }
    override fun getWantClientAuth() = e.wantClientAuth
    override fun setEnableSessionCreation(flag: Boolean) { e.enableSessionCreation = flag }
    override fun getEnableSessionCreation() = e.enableSessionCreation
    override fun getSSLParameters(): SSLParameters = e.sslParameters
    override fun setSSLParameters(params: SSLParameters) { e.sslParameters = params }
}
