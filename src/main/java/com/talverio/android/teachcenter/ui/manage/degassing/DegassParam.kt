package com.talverio.android.teachcenter.ui.manage.degassing

/**
 * One disinfection item of the daily form: its text and its flag (100 done, 101 not done).
 */
data class DegassParam(val content: String, var value: Int)
