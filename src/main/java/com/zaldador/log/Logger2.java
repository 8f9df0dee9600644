/*
 * Static logger that formats a printf-style message and passes it to each registered sink: one
 * writes to Android logcat under a fixed tag, the other keeps the latest thousand messages in
 * memory. The five public methods map to levels 1 to 5, from verbose to error, and every call goes
 * through dispatch. Sinks are added only in the static initializer.
 */
package com.zaldador.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class Logger2 {

    interface LogSink{
        void write(int level,Throwable throwable,String fmt,Object... args);
    }
    /**
     * Filled only in the static block and afterwards only iterated.
     */
    private static List<LogSink> sinks=new ArrayList<>();

    static {
        sinks.add(new Logger2.LogcatLogger());
        sinks.add(new Logger2.MemoryLogger());
    }

    static class LogcatLogger implements LogSink{
        @Override
        public void write(int level, Throwable throwable, String fmt, Object... args) {
            StackTraceElement sse = Thread.currentThread().getStackTrace()[6];
            // Messages built by concatenation are still used as format strings, so a literal % in
            // them must be written as %% or String.format throws inside the logging call.
            String message=String.format(fmt, args);
            // A throwable's stack trace is appended on its own line, with no leading newline when
            // the message is empty.
            if (throwable != null) {
                StringWriter sw=new StringWriter();
                throwable.printStackTrace(new PrintWriter(sw));
                if (message.length()!=0){
                    message+="\n";
                }
                message+=sw.toString();
            }
            // Levels outside 1 to 5 are formatted but not written.
            switch (level){
                case 1:
                    Log.v("zaldador", message);
                    break;
                case 2:
                    Log.d("zaldador", message);
                    break;
                case 3:
                    Log.i("zaldador", message);
                    break;
                case 4:
                    Log.w("zaldador", message);
                    break;
                case 5:
                    Log.e("zaldador", message);
                    break;
            }
        }
    }

    public static class MemoryLogger implements LogSink{
        private List<String> lines =new LinkedList<>();
        private static final int MAX_SIZE=1000;
        @Override
        public synchronized void write(int level, Throwable throwable, String fmt, Object... args) {
            String message = String.format(fmt, args);
            // The oldest line is dropped first, so the list never exceeds MAX_SIZE; removing index
            // 0 of a LinkedList costs constant time.
            if (lines.size()>=MAX_SIZE){
                lines.remove(0);
            }
            lines.add(message);
        }
    }

    /**
     * Always passes a null throwable; the public methods offer no way to attach one.
     */
    private static void logAt(int level,String fmt,Object...args){
        dispatch(level,null,fmt,args);
    }
    
    private static void dispatch(int level,Throwable throwable,String fmt,Object...args){
        // verbose messages (level 1) are dropped
        if (level >= 2) {
            for (LogSink sink : sinks) {
                sink.write(level,throwable,fmt,args);
            }
        }
    }

    public static void verbose(String fmt,Object... args) {
        logAt(1,fmt,args);
    }
    public static void debug(String fmt,Object... args) {
        logAt(2,fmt,args);
    }
    public static void info(String fmt,Object... args) {
        logAt(3,fmt,args);
    }
    public static void warning(String fmt,Object... args) {
        logAt(4,fmt,args);
    }
    public static void error(String fmt,Object... args) {
        logAt(5,fmt,args);
    }
}
