/*
 * Declares a model class with no members or behavior.
 */
package com.cybelio.android.model

class ExpressNotifyBean
