/*
 * Shows the splash layout while it fills static lists in Gloabls and
 * MainActivity.AD_DISPLAY_FREQUENCY from the Firebase Realtime Database, so screens opened
 * afterwards read data that is already loaded. Each getter runs one single-value read and calls
 * the next getter from both its success and cancel callbacks, in the order ads, Trending, Images,
 * Saraiki, Mix, ringTone, Punjabi. Each content list is cleared, filled and reversed so the last
 * key comes first. Gloabls.generalList collects the Saraiki, Mix, ringTone and Punjabi entries
 * across four steps and is reversed once at the end, so those steps must keep their order.
 */
package com.ralrorex.saraikistatus;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ralrorex.saraikistatus.trending.NewsModel;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Collections;

/**
 * Loads the ad settings and every content list from Firebase in a fixed chain. Each step starts
 * the next one only after its own data arrives or its read is cancelled, and MainActivity opens
 * only at the very end.
 */
public class Splash extends AppCompatActivity {
    AVLoadingIndicatorView avi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        avi =findViewById(R.id.avi);
        // Only this first read is started here; every later read is started from inside the
        // callback before it.
        getFbAds();


    }

    private void getFbAds() {
        // The try covers only registering the listener; the callbacks run later and are outside
        // it.
        try {
            FirebaseDatabase.getInstance().getReference().child("Ads").child("FB").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // A splash that was destroyed (e.g. recreated on rotation) drops its reads, as
                    // the new one loads everything again.
                    if (isDestroyed()) return;
                    String banner = dataSnapshot.child("Banner").getValue().toString();
                    String intertitial = dataSnapshot.child("Intertitial").getValue().toString();
                    String nativeAds = dataSnapshot.child("Native").getValue().toString();
                    String time = dataSnapshot.child("Frequency").getValue().toString();
                    int timeInt = Integer.valueOf(time);
                    // Stored plus one because the adapter puts an ad at each multiple of this
                    // value: Frequency 3 gives 4, so ads land at rows 4 and 8 with three posts
                    // between them.
                    MainActivity.AD_DISPLAY_FREQUENCY = timeInt + 1;
                    // The ad ids are stored only when all three are non-empty; otherwise
                    // Gloabls.fbAdsModel keeps whatever it held, while the frequency above is
                    // still applied.
                    if (!banner.isEmpty() && !intertitial.isEmpty() && !nativeAds.isEmpty()) {
                        Gloabls.fbAdsModel = new FbAdsModel(banner, intertitial, nativeAds, timeInt);
                    }
                    // The next step runs whether or not the ad ids were stored.
                    getTrending();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // A read that is cancelled (e.g. denied) is skipped, and loading goes on.
                    getTrending();
                }
            });
        } catch (Exception e) {

        }
    }
    private void getTrending() {
        FirebaseDatabase.getInstance().getReference().child("Trending").child("links").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (isDestroyed()) return;
                // Cleared first so a second load does not append duplicates.
                Gloabls.newsFeedList.clear();
                // Entries are read in key order, so a gap in the numbering only skips that key.
                for (DataSnapshot entry : dataSnapshot.getChildren()) {
                    NewsModel model = new NewsModel();
                    model.firebaseLink = entry.child("link").getValue().toString();
                    model.imgUrl = entry.child("imgUrl").getValue().toString();
                    model.songName = entry.child("songName").getValue().toString();
                    model.detail = entry.child("Detail").getValue().toString();
                    model.titleImage = entry.child("imgTitle").getValue().toString();
                    Gloabls.newsFeedList.add(model);
                }
                // Children arrive in key order, so reversing puts the last key first: keys a, b, c
                // become c, b, a.
                Collections.reverse(Gloabls.newsFeedList);
                getLoveQuoteFrag();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled Trending read leaves newsFeedList as it was and still moves on to
                // the Images step.
                getLoveQuoteFrag();
            }
        });
    }

    private void getLoveQuoteFrag() {
        FirebaseDatabase.getInstance().getReference().child("Images").child("links").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (isDestroyed()) return;
                // Same clear, fill and reverse pattern as Trending, with QuoteModel items holding
                // an image URL and text.
                Gloabls.loveFraglist.clear();
                for (DataSnapshot entry : dataSnapshot.getChildren()) {
                    QuoteModel model = new QuoteModel();
                    model.imgUrl = entry.child("imgUrl").getValue().toString();
                    model.text = entry.child("text").getValue().toString();
                    Gloabls.loveFraglist.add(model);
                }
                Collections.reverse(Gloabls.loveFraglist);

              getSaraikiData();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                getSaraikiData();
            }
        });
    }

    private void getSaraikiData() {
        FirebaseDatabase.getInstance().getReference().child("Saraiki").child("links").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (isDestroyed()) return;
                Gloabls.saraikiList.clear();
                // generalList is cleared only here; Mix, ringTone and Punjabi append to it
                // afterwards, so this step must run before them.
                Gloabls.generalList.clear();
                for (DataSnapshot entry : dataSnapshot.getChildren()) {
                    DataModel model = new DataModel();

                    model.firebaseLink = entry.child("link").getValue().toString();
                    model.imgUrl = entry.child("imgUrl").getValue().toString();
                    model.songName = entry.child("songName").getValue().toString();
                    model.date = entry.child("date").getValue().toString();

                    Gloabls.saraikiList.add(model);
                    // The same DataModel object goes into both lists; reversing saraikiList below
                    // reorders only that list, not generalList.
                    Gloabls.generalList.add(model);
                }
                Collections.reverse(Gloabls.saraikiList);
                getMixData();

            }


            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read leaves saraikiList and generalList as they were and still moves
                // on to Mix.
                getMixData();
            }
        });
    }

    private void getMixData() {
        FirebaseDatabase.getInstance().getReference().child("Mix").child("links").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (isDestroyed()) return;
                Gloabls.mixList.clear();
                for (DataSnapshot entry : dataSnapshot.getChildren()) {
                    DataModel model = new DataModel();

                    model.firebaseLink = entry.child("link").getValue().toString();
                    model.imgUrl = entry.child("imgUrl").getValue().toString();
                    model.songName = entry.child("songName").getValue().toString();
                    model.date = entry.child("date").getValue().toString();

                    Gloabls.mixList.add(model);
                    // Appended after the Saraiki entries without clearing, so generalList keeps
                    // what the earlier step added.
                    Gloabls.generalList.add(model);
                }
                Collections.reverse(Gloabls.mixList);
                getRingToneData();

            }


            @Override
            public void onCancelled(DatabaseError databaseError) {
                getRingToneData();
            }
        });

    }

    private void getRingToneData() {
        FirebaseDatabase.getInstance().getReference().child("ringTone").child("links").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (isDestroyed()) return;
                // vodList holds the ringTone entries; like the others it is cleared before
                // filling.
                Gloabls.vodList.clear();
                for (DataSnapshot entry : dataSnapshot.getChildren()) {
                    DataModel model = new DataModel();

                    model.firebaseLink = entry.child("link").getValue().toString();
                    model.imgUrl = entry.child("imgUrl").getValue().toString();
                    model.songName = entry.child("songName").getValue().toString();
                    model.date = entry.child("date").getValue().toString();

                    Gloabls.vodList.add(model);
                    // The ringTone entries go into generalList after the Mix entries.
                    Gloabls.generalList.add(model);
                }
                Collections.reverse(Gloabls.vodList);
                getPunjabiData();

            }


            @Override
            public void onCancelled(DatabaseError databaseError) {
                getPunjabiData();
            }
        });

    }

    private void getPunjabiData() {
        FirebaseDatabase.getInstance().getReference().child("Punjabi").child("links").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (isDestroyed()) return;
                Gloabls.punjabiList.clear();
                for (DataSnapshot entry : dataSnapshot.getChildren()) {
                    DataModel model = new DataModel();

                    model.firebaseLink = entry.child("link").getValue().toString();
                    model.imgUrl = entry.child("imgUrl").getValue().toString();
                    model.songName = entry.child("songName").getValue().toString();
                    model.date = entry.child("date").getValue().toString();

                    Gloabls.punjabiList.add(model);
                    Gloabls.generalList.add(model);
                }
                Collections.reverse(Gloabls.punjabiList);
                // generalList is reversed only here, after all four sources are in. Saraiki s1,
                // s2, Mix m1, ringTone r1 and Punjabi p1 give s1, s2, m1, r1, p1, which becomes
                // p1, r1, m1, s2, s1.
                Collections.reverse(Gloabls.generalList);
                Intent intent = new Intent(Splash.this, MainActivity.class);
                startActivity(intent);
                // finish removes the splash so Back from MainActivity does not return to it.
                finish();

            }


            @Override
            public void onCancelled(DatabaseError databaseError) {
                if (isDestroyed()) return;
                // A cancelled Punjabi read still reverses generalList and opens MainActivity, so
                // the app goes on with whatever the earlier steps loaded.
                Collections.reverse(Gloabls.generalList);
                startActivity(new Intent(Splash.this, MainActivity.class));
                finish();
            }
        });

    }

}
