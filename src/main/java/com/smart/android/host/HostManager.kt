/*
 * Loads environments from the hosts.json asset with Gson, picks the active one, and serves host
 * values from it. getHost goes through getCurrentHosts, which fills a process-wide cache from
 * getHostsForEnv(getCurrentEnv()), while getEnvs, getHostsForEnv and getHostList re-read and
 * re-parse the asset on each call. getCurrentEnv weighs the environment given to HostSdk.init
 * against a choice that saveEnv stores in SharedPreferences next to the package's last update
 * time. HostSdk must hold a Context first, since asset, package and preference access go through
 * it.
 */
package com.smart.android.host

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Objects

/**
 * description： 用于维护环境变量的工具类
 */
object HostManager {
    /**
     * Refilled only while empty, so once it holds entries a later saveEnv does not change lookups
     * until the process restarts.
     */
    private var cache: Map<String, String> = HashMap()
    private var prefs: SharedPreferences?=null
    private val gson = Gson()
    private fun readAsset(fileName: String): String? {
        Objects.requireNonNull(HostSdk.getContext(),"未初始化HostSdk!!!")
        try {
            val stream = HostSdk.getContext()?.assets?.open(fileName) ?: throw NullPointerException()
            val reader = BufferedReader(InputStreamReader(stream, "UTF-8"))

            val builder = StringBuilder()
            while (true) {
                val text = try {
                    reader.readLine()
                } catch (ise: IllegalStateException) {
                    null
                }
                if (text != null) {
                    // Line breaks are dropped, so the JSON comes back as one string.
                    builder.append(text)
                } else {
                    reader.close()
                    return builder.toString()
                }
            }
        } catch (e: IOException) {
            // A missing asset is logged and yields null.
            Log.d("HostManager", "请将host配置文件放置于asset文件夹中，并命名为：$fileName")
        }
        return null
    }

    private fun getLastUpdateTime():Long{
        val context = HostSdk.getContext() ?:return 0
        val packageInfo = context.packageManager.getPackageInfo(context.applicationInfo.packageName, 0)
        return packageInfo.lastUpdateTime
    }

    private fun getPrefs():SharedPreferences?{
        if(prefs == null){
            prefs = HostSdk.getContext()?.getSharedPreferences("__hosts__",Context.MODE_PRIVATE)
        }
        return prefs
    }

    @SuppressLint("PrivateApi")
    fun getApplication(): Application? {
        try {
            val activityThread = Class.forName("android.app.ActivityThread")
            // Reaches the running Application through the hidden ActivityThread without a
            // passed-in Context; any failure is printed and gives null.
            val currentActivityThread = activityThread.getMethod("currentActivityThread").invoke(null)
            val application = activityThread.getMethod("getApplication").invoke(currentActivityThread)
            return application as Application
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getCurrentEnv():String{
        val lastUpdateTime = getLastUpdateTime()
        val prefs = getPrefs()
        if(prefs != null){
            val lastInstallTime = prefs.getLong("__last_install_time__",0)
            val currentEnv = HostSdk.getEnv()
            // When init passed RELEASE, any stored choice is ignored.
            if(TextUtils.equals(currentEnv,"RELEASE")){
                return currentEnv
            }
            // Example: saveEnv stored time 100 with "DEV"; while the update time stays 100 the
            // stored "DEV" is returned, but after an app update to 200, 200 > 100 and the init env
            // applies again.
            return if(lastInstallTime == 0L || lastUpdateTime > lastInstallTime){
                currentEnv
            }else {
                prefs.getString("__env__","RELEASE") ?: "RELEASE"
            }
        }
        return "RELEASE"
    }

    fun getEnvs():List<Env>{
        val hostContent = readAsset("hosts.json")
        // The TypeToken carries List<Env>, so Gson builds Env and Host objects rather than plain
        // maps.
        return gson.fromJson<Any>(hostContent, object : TypeToken<List<Env>>() {}.type) as List<Env>
    }


    fun getHost(hostKey: String): String {
        val hosts = getCurrentHosts()
        // A missing key throws, with the whole current map as JSON in the message.
        return hosts[hostKey] ?: throw HostNotFoundException(hostKey, gson.toJson(hosts))
    }

    fun getCurrentHosts():Map<String,String>{
        if(cache.isEmpty()){
            cache = getHostsForEnv(getCurrentEnv())
        }
        return cache
    }

    fun getHostsForEnv(envStr:String):Map<String,String>{
        val hostEnvs = getEnvs()
        for (env in hostEnvs) {
            // The first environment with a matching name wins; no match throws with every parsed
            // environment serialized.
            if (TextUtils.equals(env.env, envStr)) {
                return env.transform()
            }
        }
        throw EnvNotFoundException(envStr, gson.toJson(hostEnvs))
    }

    fun getHostList(envStr:String):List<Host>{
        val hostEnvs = getEnvs()
        for (env in hostEnvs) {
            if (TextUtils.equals(env.env, envStr)) {
                return env.hosts
            }
        }
        throw EnvNotFoundException(envStr, gson.toJson(hostEnvs))
    }

    @SuppressLint("ApplySharedPref")
    fun saveEnv(env:String){
        // Saves the current update time with the choice so getCurrentEnv can detect a later app
        // update; commit writes synchronously.
        getPrefs()?.edit()
            ?.putLong("__last_install_time__",getLastUpdateTime())
            ?.putString("__env__",env)
            ?.commit()
    }


}
