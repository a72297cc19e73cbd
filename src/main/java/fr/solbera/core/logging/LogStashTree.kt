/*
 * Timber tree that ships log messages to a Logstash server over TCP with SSL through logback. The
 * constructor rebuilds the logback root logger. A LogstashEncoder feeds a TCP socket appender
 * aimed at serverUrl, which is wrapped in an AsyncAppender, and the logLevel string sets the root
 * threshold. App identity goes into the MDC. Each log call resolves a tag, either given or taken
 * from the caller's stack frame, and maps the Android priority onto the matching SLF4J method.
 * Companion functions add company and user ids to the MDC.
 */
package fr.solbera.core.logging

import android.content.Context
import android.util.Log

import ch.qos.logback.classic.AsyncAppender
import ch.qos.logback.classic.Level
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.core.net.ssl.SSLConfiguration

import fr.solbera.core.data.api.NetworkFactory
import fr.solbera.core.utils.ApplicationIdentifier

import net.logstash.logback.appender.LogstashTcpSocketAppender
import net.logstash.logback.encoder.LogstashEncoder

import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.slf4j.MDC

import java.util.regex.Matcher
import java.util.regex.Pattern

import timber.log.Timber

class LogStashTree(
    context: Context,
    serverUrl: String,
    logLevel: String,
) : Timber.Tree() {
    init {
        val loggerContext = LoggerFactory.getILoggerFactory() as LoggerContext
        // The context is stopped before the appenders below are attached; the encoder and each
        // appender are started before they are handed on.
        loggerContext.stop()

        val encoder = LogstashEncoder()
        encoder.setContext(loggerContext)
        encoder.start()

        val appender = LogstashTcpSocketAppender()
        appender.context = loggerContext
        appender.encoder = encoder
        appender.ssl = SSLConfiguration()
        appender.addDestination(serverUrl)
        appender.start()

        // The async wrapper queues events, so logging calls don't wait on the socket.
        val asyncAppender = AsyncAppender()
        asyncAppender.context = loggerContext
        asyncAppender.addAppender(appender)
        asyncAppender.start()

        val rootLogger = LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME) as ch.qos.logback.classic.Logger
        rootLogger.addAppender(asyncAppender)
        // Matching is exact and case-sensitive: "warn" gives WARN, while "WARN" or any unknown
        // string gives ALL, which lets every event through.
        val level =
            when (logLevel) {
                "info" -> Level.INFO
                "warn" -> Level.WARN
                "debug" -> Level.DEBUG
                "trace" -> Level.TRACE
                "error" -> Level.ERROR
                else -> {
                    Level.ALL
                }
            }
        rootLogger.level = level

        val applicationIdentifier = ApplicationIdentifier(context)
        MDC.put("version_name", applicationIdentifier.applicationType.value)
        MDC.put("version_code", context.packageManager.getPackageInfo(context.packageName, 0).versionName)
        MDC.put("application_id", applicationIdentifier.applicationType.packageName)
    }

    /**
     * Drops trailing anonymous-class suffixes, then the package: "a.b.Foo$1$2" becomes "a.b.Foo"
     * and then "Foo". Named inner classes such as "Foo$Bar" keep their dollar part.
     */
    private fun createStackElementTag(element: StackTraceElement): String {
        var tag = element.className
        val m: Matcher = ANONYMOUS_CLASS.matcher(tag)
        if (m.find()) {
            tag = m.replaceAll("")
        }
        return tag.substring(tag.lastIndexOf('.') + 1)
    }

    /**
     * A given tag wins; otherwise the tag comes from that stack frame, and the call throws when
     * the trace has fewer than seven frames.
     */
    private fun getTag(tag: String?): String {
        if (tag != null) {
            return tag
        }

        val stackTrace = Throwable().stackTrace
        if (stackTrace.size <= CALL_STACK_INDEX) {
            throw IllegalStateException(
                "Synthetic stacktrace didn't have enough elements: are you using proguard?",
            )
        }
        return createStackElementTag(stackTrace[CALL_STACK_INDEX])
    }

    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?,
    ) {
        // The logger is looked up, and getTag may throw, even when the check below then discards
        // the message.
        val logger = LoggerFactory.getLogger(getTag(tag))

        if (NetworkFactory.chronosNetworkBlockedCode != null) {
            return
        }

        // VERBOSE maps to trace and ASSERT to error; any other priority value is dropped, and the
        // throwable is never passed to the logger.
        when (priority) {
            Log.VERBOSE -> logger.trace(message)
            Log.INFO -> logger.info(message)
            Log.WARN -> logger.warn(message)
            Log.DEBUG -> logger.debug(message)
            Log.ERROR -> logger.error(message)
            Log.ASSERT -> logger.error(message)
        }
    }

    companion object {
        // Position of the original caller's frame in a stack trace created inside getTag
        private const val CALL_STACK_INDEX = 6

        private val ANONYMOUS_CLASS: Pattern = Pattern.compile("(\\$\\d+)+$")

        /**
         * These MDC entries are written by LogstashEncoder as fields of later events, next to the
         * keys set in init.
         */
        fun updateCompanyId(companyId: Long) {
            MDC.put("company_id", companyId.toString())
        }

        fun updateUserId(userId: Long) {
            MDC.put("user_id", userId.toString())
        }
    }
}
