/*
 * Contract for fetching a BaseFileActivity.FFile and reporting the resulting local File through
 * OnFileLoaderFinishListener.onFileLoaded.
 */
package map.android.com.lib;

import java.io.File;

import map.android.com.lib.ui.BaseFileActivity;

public interface FileLoader {

  void loadFile(BaseFileActivity.FFile from, OnFileLoaderFinishListener finishListener);

  interface OnFileLoaderFinishListener {
    void onFileLoaded(File dest);
  }

}
