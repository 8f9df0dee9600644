/*
 * Holds one process-wide document selection shared by the file-list screens, along with an
 * optional cap, a counter and a finish listener. addSelected and removeSelected always mark the
 * picker changed and notify observers such as FileListFragment, even when the map was not touched.
 * reset clears the static instance, so the next getInstance call builds a fresh picker with an
 * empty map.
 */
package com.smart.android.filecenter;

import com.smart.android.filecenter.model.DocumentModel;

import java.util.HashMap;
import java.util.Observable;

public class FilePicker extends Observable {
    private static FilePicker instance;

    public static FilePicker getInstance() {
        if (instance == null) {
            synchronized (FilePicker.class) {
                if (instance == null) {
                    instance = new FilePicker();
                }
            }
        }
        return instance;
    }

    private int maxCount;
    /**
     * Raised only by incrementCount; FileListFragment uses it as the number of FileListActivity
     * screens to close.
     */
    private int count;
    /**
     * Keys are "" + documentId, so picking the same document twice leaves one entry.
     */
    private HashMap<String, DocumentModel> selected = new HashMap<>();
    private OnTakeFinishListener listener;

    public void incrementCount() {
        count++;
    }

    public void addSelected(DocumentModel model) {
        if (selected != null && model != null) {
            selected.put("" + model.getDocumentId(), model);
        }
        setChanged();
        notifyObservers();
    }

    public int getCount() {
        return count;
    }

    public int getSelectedCount() {
        if (selected != null) {
            return selected.size();
        }
        return 0;
    }

    public HashMap<String, DocumentModel> getSelected() {
        return selected;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public OnTakeFinishListener getListener() {
        return listener;
    }

    public void reset() {
        if (instance != null) {
            // The old object is left with a null map, and its getSelectedCount then returns 0.
            selected = null;
            listener = null;
            instance = null;
        }
    }

    public void removeSelected(long id) {
        if (selected != null) {
            selected.remove("" + id);
        }
        setChanged();
        notifyObservers();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setListener(OnTakeFinishListener listener) {
        this.listener = listener;
    }

    public interface OnTakeFinishListener {
        void onTakeFinish();
    }
}
