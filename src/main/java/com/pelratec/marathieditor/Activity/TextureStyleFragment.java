/*
 * Shows four thumbnail tiles for one texture category and lets the user pick one. The category is
 * an integer argument from 1 to 4. It reports the picked drawable id, and taps on the back button,
 * to a ResultSender callback. onCreate reads the category before onCreateView runs, and both the
 * tile click handlers and the thumbnail loading branch on that same value. currentSelected records
 * which tile is picked so that only one tile carries the red border. ResultBitmapId holds the
 * drawable id computed by the most recent tile tap.
 */
package com.pelratec.marathieditor.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.pelratec.marathieditor.R;
import com.squareup.picasso.Picasso;

public class TextureStyleFragment extends Fragment {


    // argument key for the texture category
    private static final String ARG_PARAM1 = "key";
    ImageView backbtn;
    /**
     * Category read from the arguments. getInt yields 0 when the key is absent, and 0 matches none
     * of the branches below.
     */
    private int mParam1;
    ImageView effectone, effecttwo, effectthree,effectfour;
    /**
     * Tile that currently shows the red border, or null before the first pick. Each tile handler
     * compares it by reference.
     */
    ImageView currentSelected;
    /**
     * Receives picks and back taps. It is assigned only by the one-argument constructor, and the
     * click handlers below call it directly.
     */
    ResultSender sender;


    /**
     * Callback implemented by the host: Onsend receives a drawable resource id and Onback is
     * called from the back button.
     */
    public interface ResultSender {
        void Onsend(int bitmapId);
        void Onback();
    }

    /**
     * Used when the system recreates the fragment; the host activity then sets sender.
     */
    public TextureStyleFragment() {
        // Required empty public constructor
    }

    public TextureStyleFragment(ResultSender sender) {
        this.sender = sender;
    }

    /**
     * Drawable id chosen by the latest tile tap, shared by all four handlers. It starts at 0 and
     * keeps its last value when the category is none of 1 to 4.
     */
    int ResultBitmapId=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the sender constructor and never
        // given a Bundle; mParam1 then stays 0.
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_texture_style, container, false);

        effectone=view.findViewById(R.id.effectone);
        effecttwo=view.findViewById(R.id.effecttwo);
        effectthree=view.findViewById(R.id.effectthree);
        effectfour=view.findViewById(R.id.effectfour);
        backbtn=view.findViewById(R.id.backbtn);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only tells the host that back was tapped; this fragment does not remove itself.
                sender.Onback();
            }
        });

        effectone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Maps the first tile to its category's first drawable, e.g. mParam1 == 4 gives
                // R.drawable.fireone.
                if(mParam1==1)
                {
                    ResultBitmapId=R.drawable.colorone;
                } else if (mParam1==2)
                {
                    ResultBitmapId=R.drawable.lightone;
                }
                else if (mParam1==3)
                {
                    ResultBitmapId=R.drawable.smokeone;
                }
                else if (mParam1==4)
                {
                    ResultBitmapId=R.drawable.fireone;
                }

                // Tapping the tile that is already selected changes nothing and sends nothing
                // again. Otherwise the old tile loses its border and padding before this tile
                // gains them, so only one border shows at a time.
                if(currentSelected !=effectone){
                    if(currentSelected !=null){
                        currentSelected.setPadding(0,0,0,0);
                        currentSelected.setBackground(null);
                    }
                    currentSelected =effectone;

                    // Uses getActivity(), so the tap relies on the fragment still being attached
                    // to its activity.
                    effectone.setBackground(getActivity().getResources().getDrawable(R.drawable.border_red));
                    // The 5-pixel padding on each side lets the red border background show around
                    // the image.
                    effectone.setPadding(5,5,5,5);

                    // The sender is notified only when the selection changes, with the id computed
                    // just above.
                    sender.Onsend(ResultBitmapId);

                }

            }
        });

        effecttwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the first tile, e.g. mParam1 == 2 picks R.drawable.lighttwo,
                // sent only if effecttwo was not already selected.
                if(mParam1==1)
                {
                    ResultBitmapId=R.drawable.colortwo;
                } else if (mParam1==2)
                {
                    ResultBitmapId=R.drawable.lighttwo;
                }
                else if (mParam1==3)
                {
                    ResultBitmapId=R.drawable.smoketwo;
                }
                else if (mParam1==4)
                {
                    ResultBitmapId=R.drawable.firetwo;
                }

                if(currentSelected !=effecttwo){
                    if(currentSelected !=null){
                        currentSelected.setPadding(0,0,0,0);
                        currentSelected.setBackground(null);
                    }
                    currentSelected =effecttwo;

                    effecttwo.setBackground(getActivity().getResources().getDrawable(R.drawable.border_red));
                    effecttwo.setPadding(5,5,5,5);

                    sender.Onsend(ResultBitmapId);
                }

            }
        });

        effectthree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Third tile, e.g. mParam1 == 3 picks R.drawable.smokethree, and the sender gets
                // that id on the first tap.
                if(mParam1==1)
                {
                    ResultBitmapId=R.drawable.colorthree;
                } else if (mParam1==2)
                {
                    ResultBitmapId=R.drawable.lightthree;
                }
                else if (mParam1==3)
                {
                    ResultBitmapId=R.drawable.smokethree;
                }
                else if (mParam1==4)
                {
                    ResultBitmapId=R.drawable.firethree;
                }

                if(currentSelected !=effectthree){
                    if(currentSelected !=null){
                        currentSelected.setPadding(0,0,0,0);
                        currentSelected.setBackground(null);
                    }
                    currentSelected =effectthree;

                    effectthree.setBackground(getActivity().getResources().getDrawable(R.drawable.border_red));
                    effectthree.setPadding(5,5,5,5);

                    sender.Onsend(ResultBitmapId);
                }

            }
        });

        effectfour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In the colour category the fourth tile uses R.drawable.colorfive, the same
                // drawable loaded into it below, so the sent id matches the shown image.
                if(mParam1==1)
                {
                    ResultBitmapId=R.drawable.colorfive;
                } else if (mParam1==2)
                {
                    ResultBitmapId=R.drawable.lightfour;
                }
                else if (mParam1==3)
                {
                    ResultBitmapId=R.drawable.smokefour;
                }
                else if (mParam1==4)
                {
                    ResultBitmapId=R.drawable.firefour;
                }

                if(currentSelected !=effectfour){
                    if(currentSelected !=null){
                        currentSelected.setPadding(0,0,0,0);
                        currentSelected.setBackground(null);
                    }
                    currentSelected =effectfour;

                    effectfour.setBackground(getActivity().getResources().getDrawable(R.drawable.border_red));
                    effectfour.setPadding(5,5,5,5);

                    sender.Onsend(ResultBitmapId);
                }

            }
        });



        // Thumbnails are loaded through Picasso, resized to 200 by 160 pixels, into the tiles in
        // the same order as the ids the handlers send. For a category outside 1 to 4 the tiles
        // stay empty.
        if(mParam1==1) // Color Initiate
        {
            Picasso.get().load(R.drawable.colorone).resize(200, 160).into(effectone);
            Picasso.get().load(R.drawable.colortwo).resize(200, 160).into(effecttwo);
            Picasso.get().load(R.drawable.colorthree).resize(200, 160).into(effectthree);
            Picasso.get().load(R.drawable.colorfive).resize(200, 160).into(effectfour);
        } else if(mParam1==2)  //Light
        {
            Picasso.get().load(R.drawable.lightone).resize(200, 160).into(effectone);
            Picasso.get().load(R.drawable.lighttwo).resize(200, 160).into(effecttwo);
            Picasso.get().load(R.drawable.lightthree).resize(200, 160).into(effectthree);
            Picasso.get().load(R.drawable.lightfour).resize(200, 160).into(effectfour);
        }
        else if(mParam1==3)  //Smoke
        {
            Picasso.get().load(R.drawable.smokeone).resize(200, 160).into(effectone);
            Picasso.get().load(R.drawable.smoketwo).resize(200, 160).into(effecttwo);
            Picasso.get().load(R.drawable.smokethree).resize(200, 160).into(effectthree);
            Picasso.get().load(R.drawable.smokefour).resize(200, 160).into(effectfour);
        }
        else if(mParam1==4)  //Fire
        {
            Picasso.get().load(R.drawable.fireone).resize(200, 160).into(effectone);
            Picasso.get().load(R.drawable.firetwo).resize(200, 160).into(effecttwo);
            Picasso.get().load(R.drawable.firethree).resize(200, 160).into(effectthree);
            Picasso.get().load(R.drawable.firefour).resize(200, 160).into(effectfour);
        }

        return view;
    }
}
