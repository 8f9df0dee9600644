/*
 * A FileProvider subclass that adds no behaviour of its own.
 */
package com.galterel.upgrade;

import androidx.core.content.FileProvider;

public class ApkProvider extends FileProvider {

}
