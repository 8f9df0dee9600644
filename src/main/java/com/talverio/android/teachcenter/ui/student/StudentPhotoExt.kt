/*
 * Keeps a fixed watermark parameter string that can be read only through getWatermarkParams.
 */
package com.talverio.android.teachcenter.ui.student

private val watermarkParams="watermark/1/image/aHR0cHM6Ly9vc3MuemhpaGFueXVuLmNvbS95aGxfd2F0ZXJtYXJrLnBuZw==/ws/1/wst/2/dx/0/dy/0"
fun getWatermarkParams()= watermarkParams
