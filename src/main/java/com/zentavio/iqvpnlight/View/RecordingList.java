/*
 * Lists the files in a recordings folder on external storage, plays a tapped one on the
 * MediaPlayer shared through MainActivity.mp, and lets a swipe delete a file. onCreate must build
 * the adapter before getRecordingFile fills it. A tap starts playback and closes the screen. If
 * something was already playing, the tap first saves the position in the "Data" preferences and in
 * songpos, which then guards that row from deletion.
 */
package com.zentavio.iqvpnlight.View;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentavio.iqvpnlight.Pojo.SongPojo;
import com.zentavio.iqvpnlight.R;
import com.zentavio.iqvpnlight.listAdapter.SongAdapter;
import com.zentavio.iqvpnlight.util.SwipeHelper;
import com.zentavio.iqvpnlight.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RecordingList extends AppCompatActivity implements SongAdapter.ItemClickListener {


    RecyclerView myrecyclerview;
    ArrayList<SongPojo> songList;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    TextView tvEmptylist;
    ImageView btHeadingBackButton;

    SongAdapter adapter;
    int songpos;
    SwipeHelper swipeHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording_list);

        findView();
        setAdapter();
        getRecordingFile();
        setOnclick();
        setSwipeOnList();



        // On completion the shared player is reset to idle, so the next tap can set a new data
        // source.
        MainActivity.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.reset();
            }
        });
    }


    public void findView() {
        sharedPreferences = getSharedPreferences("Data", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        songList = new ArrayList<>();
        tvEmptylist = (TextView) findViewById(R.id.tv_EmptyList);
        myrecyclerview = (RecyclerView) findViewById(R.id.rv_songRecoding);
        btHeadingBackButton = (ImageView) findViewById(R.id.bt_headingbackbutton);
    }

    public void setAdapter() {
        adapter = new SongAdapter(RecordingList.this, songList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(RecordingList.this);
        myrecyclerview.setLayoutManager(layoutManager);
        myrecyclerview.setAdapter(adapter);
        adapter.setClickListener(this);
    }

    public void getRecordingFile() {
        // Clearing the list and pushing it to the adapter first means a missing folder shows no
        // rows instead of old ones.
        songList.clear();
        adapter.fillterlist(songList);
        String path = Environment.getExternalStorageDirectory().toString() + "/dolingoRecording";
        File directory = new File(path);
        File[] files = directory.listFiles();
        // the recordings folder may not exist yet
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            SongPojo songPojo = new SongPojo();
            songPojo.setTitle(files[i].getName());
            songPojo.setSongPath(files[i].getAbsolutePath());
            songPojo.setSongsize(files[i].length());
            songList.add(songPojo);
            // The adapter is refreshed after each file, so with three files fillterlist runs three
            // times over a growing list.
            adapter.fillterlist(songList);
        }
    }

    @Override
    public void onItemClick(View view, int position) {

        // Both branches reset the player and prepare it synchronously with the tapped file. Only
        // when something was already playing are the position and flags saved. A failed prepare
        // returns early, so playback does not start and the screen stays open.
        try {
            if (MainActivity.mp.isPlaying()) {
                songpos = position;
                editor.putInt("songposition", position);
                editor.putBoolean("isplaying", true);
                editor.apply();

                MainActivity.mp.reset();
                MainActivity.mp.setDataSource(RecordingList.this, Uri.parse(adapter.getItem(position).getSongPath()));
                MainActivity.mp.prepare();
            } else {
                MainActivity.mp.reset();
                MainActivity.mp.setDataSource(RecordingList.this, Uri.parse(adapter.getItem(position).getSongPath()));
                MainActivity.mp.prepare();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Reached only after a successful prepare; playback starts and the screen closes.
        MainActivity.mp.start();
        finish();
    }


    public void setOnclick() {
        btHeadingBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Setting the transition right after finish makes the screen close with the slide
                // animation.
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });

    }

    /**
     * Each row gets one Delete button. The row at songpos is refused with a playing message.
     * songpos starts at 0, so row 0 is refused until a tap during playback records another
     * position. A successful Util.deleteFile reloads the whole list from disk.
     */
    public void setSwipeOnList() {
        swipeHelper = new SwipeHelper(this, myrecyclerview) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                underlayButtons.add(new SwipeHelper.UnderlayButton("   Delete  ", 0, Color.parseColor("#1ec8c8"), new SwipeHelper.UnderlayButtonClickListener() {
                    @Override
                    public void onClick(int pos) {
                        if (pos != songpos) {
                            if (Util.deleteFile(songList.get(pos).getSongPath())) {

                                Toast.makeText(RecordingList.this, songList.get(pos).getTitle() + " Deleted", Toast.LENGTH_SHORT).show();
                                getRecordingFile();
                            } else {

                                Toast.makeText(RecordingList.this, songList.get(pos).getTitle() + "  arror ", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(RecordingList.this, R.string.song_is_playing, Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
            }
        };
    }
}
