package com.talverio.android.teachcenter.ui.manage.common

import android.widget.EditText

/** The text typed in, without leading and trailing blanks. */
fun EditText.getTextContent(): String = text.toString().trim()

/** The text typed in, or null when nothing but blanks was typed. */
fun EditText.textOrNull(): String? = getTextContent().ifEmpty { null }
