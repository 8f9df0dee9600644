/*
 * Lists saved audio recordings for one directory, plays them, and embeds a recording panel that
 * adds new entries. onViewCreated builds the list and adapter, loads the saved list from
 * "filesJson.txt" under the "filepath" argument, embeds the recorder, then creates the player. The
 * shared currentIndex picks which bean the player callbacks and progress ticks update; a row click
 * sets it, and a delete resets it to -1. While a clip plays, a Timer posts message 1 every 50 ms,
 * and the handler applies the player position to that bean on the handler's thread. Renames and
 * deletes write the whole list back to the same JSON file.
 */
package com.smart.android.audiorec.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.android.audiorec.R;
import com.smart.android.audiorec.bean.CommonFileBean;
import com.smart.android.audiorec.utils.AudioFileUtil;
import com.smart.android.audiorec.utils.AudioPlayManager;
import com.smart.android.audiorec.utils.IAudioPlayListener;
import com.smart.android.audiorec.utils.RecordCommonResultListener;
import com.smart.android.audiorec.widget.EditDialog;
import com.smart.android.audiorec.widget.MineDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LocalAudioFileListFragment extends Fragment {

    /**
     * Child recording panel placed in record_container; it exists only when the "filepath"
     * argument is non-empty.
     */
    private RecordAudioWindowFragment recordFragment;

    private RecyclerView recyclerView;
    private LoaclAudioAdapter adapter;
    /**
     * Backing list handed to the adapter by reference, so every change must be followed by a
     * notify call for the rows to update.
     */
    private ArrayList<CommonFileBean> fileList;

    private AudioPlayManager playManager;
    /**
     * Directory that holds both the recordings and the "filesJson.txt" index, taken from the
     * "filepath" argument.
     */
    private String filePath;
    /**
     * Progress ticker; non-null from onPrepared until completion, a row click, a delete of the
     * selected row, or onDestroy.
     */
    private Timer timer;
    /**
     * Selected row; starts at 0 as an int default and becomes -1 after a delete, which
     * getCurrentFileBean treats as no selection.
     */
    private int currentIndex;
    /**
     * Kept so a value set before the recording panel exists can be passed to it when it is
     * created.
     */
    private boolean canRecord;
    public OnSelectListener listener;

    /**
     * Bounds check lets callbacks skip the update when nothing is selected, for example index -1
     * after a delete.
     */
    private CommonFileBean getCurrentFileBean() {
        if (currentIndex < 0 || currentIndex >= fileList.size()) return null;
        return fileList.get(currentIndex);
    }

    public interface OnSelectListener {
        void onSelect(String path, String name);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * ticks from the Timer thread reach the adapter on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is the 50 ms progress tick posted by the timer task in onPrepared.
            if (msg.what == 1) {
                if (playManager != null) {
                    if (playManager.isPlaying()){
                        if (currentIndex >= 0 && currentIndex < fileList.size()) {
                            CommonFileBean bean = fileList.get(currentIndex);
                            bean.setCurrentDuration(playManager.getCurrentPosition());
                            // Sends a payload so the adapter can rebind only the progress part of
                            // the row.
                            adapter.notifyItemChanged(currentIndex, "progress");
                        }
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    private void initRecordFragment() {
        // Works only for instances built through newInstance, which puts this argument in the
        // bundle.
        filePath = getArguments().getString("filepath");
        // With an empty path, no list is loaded and no recording panel is added.
        if (TextUtils.isEmpty(filePath)) return;
        String json = (String) AudioFileUtil.readObjectFromFile(filePath, "filesJson.txt");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            // A TypeToken is needed because a plain List class loses its element type, so Gson
            // could not build CommonFileBean entries.
            ArrayList<CommonFileBean> list = gson.fromJson(json, new TypeToken<List<CommonFileBean>>() {
            }.getType());
            // A null or empty parsed list leaves the current list untouched.
            if (list != null && !list.isEmpty()) {
                fileList.clear();
                fileList.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }


        recordFragment = RecordAudioWindowFragment.newInstance(filePath);
        // Passes the stored flag because setRecordEnabled may have run before this panel existed.
        recordFragment.setReady(isRecordEnabled());
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.record_container, recordFragment, "");
        transaction.commit();
        recordFragment.setResultListener(new RecordCommonResultListener() {
            @Override
            public void onResult(final CommonFileBean bean) {
                // Appended at the end, so existing indices, including currentIndex, keep pointing
                // at the same rows.
                fileList.add(bean);
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Connects player events to the bean at currentIndex and starts the progress ticker once a
     * clip is prepared.
     */
    private void initPlayManager() {
        playManager = new AudioPlayManager();
        playManager.setPlayListener(new IAudioPlayListener() {
            @Override
            public void onCompletion(String path) {
                CommonFileBean bean = getCurrentFileBean();
                if (bean != null) {
                    bean.setCurrentDuration(0);
                    bean.setPlaying(false);
                    adapter.notifyDataSetChanged();

                }
                // Stops the ticker at the end of a clip so no more progress messages are posted.
                stopProgressTimer();
            }

            @Override
            public void onResume(String path) {
                CommonFileBean bean = getCurrentFileBean();
                if (bean != null) {
                    bean.setPlaying(true);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPause(String path) {
                CommonFileBean bean = getCurrentFileBean();
                if (bean != null) {
                    bean.setPlaying(false);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPrepared(String path) {
                CommonFileBean bean = getCurrentFileBean();
                if (bean != null) {
                    bean.setPlaying(true);
                    adapter.notifyDataSetChanged();
                }
                // Runs on the Timer's own thread, first at once and then every 50 ms; it only
                // posts a message and never touches the list.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 1;
                        // Reads the field once into a local, because onDestroy can set it to null
                        // between the check and the send.
                        Handler h = handler;
                        if (h != null) {
                            h.sendMessage(message);
                        }
                    }
                }, 0, 50);
            }
        });

    }

    public static LocalAudioFileListFragment newInstance(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("filepath", path);
        LocalAudioFileListFragment fragment = new LocalAudioFileListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Cancels the ticker and clears the field so later null checks know no ticker is running.
     */
    private void stopProgressTimer() {
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }

    private void saveFileList() {
        Gson gson = new Gson();
        // Serialises the entire list, which overwrites the index that initRecordFragment reads
        // back on the next start.
        String json = gson.toJson(fileList);
        AudioFileUtil.writeObjectToFile(json, filePath, "filesJson.txt");
    }

    public boolean isRecordEnabled() {
        return canRecord;
    }


    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * May be called before the panel exists; in that case the flag is applied later in
     * initRecordFragment.
     */
    public void setRecordEnabled(boolean enabled) {
        this.canRecord = enabled;
        if (recordFragment != null) {
            recordFragment.setReady(enabled);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_audio_file_list, container, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playManager != null) {
            playManager.release();
        }

        // Nulling the player makes the null check in onPlayClick skip playback after destruction.
        playManager = null;
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        // Queued ticks are dropped before handler is set to null. A TimerTask that is already
        // running checks handler for null before calling sendMessage.
        handler.removeMessages(1);
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback whenever the fragment leaves the foreground.
        if (playManager != null) {
            playManager.pause();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        // List and adapter are created before initRecordFragment, which loads saved entries into
        // them and notifies the adapter.
        fileList = new ArrayList<>();
        adapter = new LoaclAudioAdapter(fileList);
        recyclerView.setAdapter(adapter);
        adapter.setItemActionListener(new LoaclAudioAdapter.OnmClickListener() {

            @Override
            public void onPlayClick(final int position) {
                if (playManager != null) {
                    // Starts playback without changing currentIndex, so progress and state updates
                    // go to the last row that was selected by a row click.
                    playManager.play(getContext(), fileList.get(position).getPath());
                }

            }

            @Override
            public void onMenuClick(final int position) {
                MineDialog mineDialog = new MineDialog(getActivity());
                mineDialog.setMessage("确认删除录音吗?");
                mineDialog.setYesOnclickListener("确定", new MineDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        // Stops the player and ticker only when the deleted row is the selected
                        // one.
                        if (currentIndex == position) {
                            stopProgressTimer();
                            playManager.stop();
                        }
                        // The selection is cleared for any delete, because removing a row shifts
                        // all later indices down by one.
                        currentIndex = -1;
                        adapter.setPlayingPosition(-1);
                        // The bean is read before removal so its audio file can still be deleted
                        // afterwards.
                        final CommonFileBean bean = fileList.get(position);
                        fileList.remove(position);
                        adapter.notifyDataSetChanged();
                        AudioFileUtil.deleteFile(bean.getPath());
                        saveFileList();
                    }
                });
                mineDialog.show();
            }

            @Override
            public void onItemClick(final int position) {
                final CommonFileBean file = fileList.get(position);
                String name = file.getName();
                if (TextUtils.isEmpty(name)) {
                    // A bean with no name shows a name built from its number, using the same
                    // fallback as onRowClick.
                    name = file.getPackName(file.getNum());
                }
                EditDialog editDialog = new EditDialog(getActivity());
                editDialog.setContent(name);
                editDialog.setYesOnclickListener("确定", new EditDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick(String editText) {
                        file.setName(editText);
                        // The number is set to 0 once a custom name is given.
                        file.setNum(0);
                        adapter.notifyItemChanged(position);
                        saveFileList();
                        // The listener is told about the new name only when the renamed row is the
                        // selected one.
                        if (position == currentIndex && listener != null) {
                            CommonFileBean bean = fileList.get(currentIndex);
                            listener.onSelect(bean.getPath(), editText);
                        }
                    }
                });
                editDialog.show();


            }

            @Override
            public void onRowClick(final int position) {
                // Selecting a row stops any playback and the ticker before the listener receives
                // its path and display name.
                currentIndex = position;
                stopProgressTimer();
                playManager.stop();
                if (listener != null) {
                    CommonFileBean bean = fileList.get(currentIndex);
                    String name = bean.getName();
                    if (TextUtils.isEmpty(name)) {
                        name = bean.getPackName(bean.getNum());
                    }
                    listener.onSelect(bean.getPath(), name);
                }
            }
        });
        // Must run after the adapter exists, because loading the saved list calls
        // notifyDataSetChanged.
        initRecordFragment();
        initPlayManager();
    }
}
