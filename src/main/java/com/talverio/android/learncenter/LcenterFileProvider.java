/*
 * Empty FileProvider subclass; all file-sharing behaviour is inherited from androidx FileProvider.
 */
package com.talverio.android.learncenter;

import androidx.core.content.FileProvider;

public class LcenterFileProvider extends FileProvider {
}
