/*
 * Checks the logging template object. It exposes log, silent and unmonitored, and each log call
 * reaches the sink as the message, the remaining arguments, a silent flag and a monitored flag.
 */
package app.measurement

import app.model.ExecutionScope
import org.junit.Assert.*
import org.junit.Test

class InternalLoggerTest {
    @Test
    fun logVariantsReachTheSinkWithTheirFlags() {
        val got = mutableListOf<List<Any?>>()
        val logger = InternalLogger { m, a, s, mon -> got += listOf(m, a, s, mon) }
        val scope = ExecutionScope()
        fun call(v: TemplateValue?, vararg args: Any) = (v as TemplateFunction).execute(scope, args.toList())
        assertEquals(setOf("log", "silent", "unmonitored"), logger.properties.keys)
        assertSame(TemplateValue.NONE, call(logger.properties["log"], "hi", 1))
        // silent() and unmonitored() return objects whose own log flips one flag: silent sets
        // silent to true, and unmonitored sets monitored to false.
        call((call(logger.properties["silent"]) as TemplateFunction).properties["log"], "s")
        call((call(logger.properties["unmonitored"]) as TemplateFunction).properties["log"], "u")
        assertEquals(listOf(listOf("hi", listOf(1), false, true), listOf("s", listOf<Any>(), true, true),
            listOf("u", listOf<Any>(), false, false)), got)
    }
}
