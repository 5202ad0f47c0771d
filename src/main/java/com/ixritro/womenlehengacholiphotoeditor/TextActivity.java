/*
 * Lets the user type a line of text, pick its colour from a generated swatch grid and its font
 * from bundled asset fonts, and see both applied at once in the EditText, then returns the choice
 * to the caller as a result. The two adapters are inner classes, so their click handlers write
 * straight into the activity's colorCode and typefaceName fields and restyle textEditText. The
 * done button later reads those same fields into the result Intent as TYPEFACE_NAME and
 * COLOR_CODE, with the text as TEXT. The colour and font panels are RecyclerViews toggled by their
 * buttons, so after any button tap at most one of them is shown.
 */
package com.ixritro.womenlehengacholiphotoeditor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class TextActivity extends AppCompatActivity {
    public ImageButton backButton;
    public EditText textEditText;
    public RecyclerView colorsRecyclerView,fontsRecyclerView;
    public LinearLayout doneButton,colorsButton,fontsButton;
    /**
     * In this file only the first entry is read, to give the starting text colour in onCreate; the
     * swatches in the grid are generated from HSV values instead.
     */
    public int[] colorResources={R.color.red10,R.color.red20,R.color.red30,R.color.red40,R.color.red50,
            R.color.red60,R.color.red70,R.color.red80,R.color.red90,

            R.color.pink10,R.color.pink20,R.color.pink30,R.color.pink40,R.color.pink50,
            R.color.pink60,R.color.pink70,R.color.pink80,R.color.pink90,

            R.color.purple10,R.color.purple20,R.color.purple30,R.color.purple40,R.color.purple50,
            R.color.purple60,R.color.purple70,R.color.purple80,R.color.purple90,

            R.color.deepPurple10,R.color.deepPurple20,R.color.deepPurple30,R.color.deepPurple40,R.color.deepPurple50,
            R.color.deepPurple60,R.color.deepPurple70,R.color.deepPurple80,R.color.deepPurple90,

            R.color.teal10,R.color.teal20,R.color.teal30,R.color.teal40,R.color.teal50,
            R.color.teal60,R.color.teal70,R.color.teal80,R.color.teal90,

            R.color.green10, R.color.green20, R.color.green30, R.color.green40, R.color.green50,
            R.color.green60, R.color.green70, R.color.green80, R.color.green90,

            R.color.orange10, R.color.orange20, R.color.orange30, R.color.orange40, R.color.orange50,
            R.color.orange60, R.color.orange70, R.color.orange80, R.color.orange90
    };
    /**
     * Asset file names under fonts/, one grid cell each; the chosen name itself, not a Typeface,
     * goes back to the caller, which loads the file again from the same fonts/ folder.
     */
    public String[] fontFileNames={"Courgette-Regular.ttf", "GreatVibes-Regular.ttf",
            "LilitaOne-Regular.ttf","Margarine-Regular.ttf","Monoton-Regular.ttf",
            "MontserratAlternates-Black.ttf","Orbitron-Black.ttf","Pacifico-Regular.ttf",
            "PermanentMarker-Regular.ttf", "Poppins-Black.ttf","PressStart2P-Regular.ttf",
            "ShadowsIntoLight.ttf","Srisakdi-Regular.ttf"};
    public int colorCode=colorResources[0];
    /**
     * Starts as the first font, so a user who never taps a font still returns a valid asset name.
     */
    public String typefaceName=fontFileNames[0];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hiding the action bar and setting FLAG_FULLSCREEN before setContentView gives the editor
        // the whole screen.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_text);
        textEditText=findViewById(R.id.edittextForText);
        colorsRecyclerView=findViewById(R.id.colorsRecyclerview);
        fontsRecyclerView=findViewById(R.id.fontsRecyclerview);
        doneButton=findViewById(R.id.done);
        colorsButton=findViewById(R.id.colors);
        fontsButton=findViewById(R.id.fonts);
        backButton=findViewById(R.id.backButton);

        // The default colour is the first swatch resource's colour, not its id.
        colorCode=ContextCompat.getColor(this,colorResources[0]);
        textEditText.setTextColor(colorCode);
        getResources().getDisplayMetrics();

        // One params object, full width and content height, is shared by both lists, so changing
        // it later would affect both.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        colorsRecyclerView.setLayoutParams(params);
        fontsRecyclerView.setLayoutParams(params);

        // Nine columns; the loops below build 19 vibrant, 57 pastel, 38 dark and 11 grey swatches,
        // 125 in all, so the grid has 14 rows and the last row holds 8.
        colorsRecyclerView.setLayoutManager(new GridLayoutManager(this,9));
        colorsRecyclerView.setAdapter(new ColorAdapter(this, new ArrayList<Integer>() {{
            // Vibrant colors (Hue 0-360, Saturation 1.0, Value 1.0)
            for (int i = 0; i <= 360; i += 20) {
                add(hsvToColor(i, 1.0f, 1.0f));
            }
            // Pastel colors (Hue 0-360, Saturation 0.25-0.75, Value 1.0)
            for (int i = 0; i <= 360; i += 20) {
                add(hsvToColor(i, 0.25f, 1.0f));
                add(hsvToColor(i, 0.5f, 1.0f));
                add(hsvToColor(i, 0.75f, 1.0f));
            }
            // Dark colors (Hue 0-360, Saturation 1.0, Value 0.5-0.75)
            for (int i = 0; i <= 360; i += 20) {
                add(hsvToColor(i, 1.0f, 0.5f));
                add(hsvToColor(i, 1.0f, 0.75f));
            }
            // Grayscale colors (Hue 0, Saturation 0, Value 0-1)
            for (int i = 0; i <= 10; i++) {
                add(hsvToColor(0, 0, i / 10f));
            }

        }}));

        // Two columns of font samples, one cell per entry of fontFileNames.
        fontsRecyclerView.setLayoutManager(new GridLayoutManager(this,2));
        fontsRecyclerView.setAdapter(new FontAdapter(this,fontFileNames));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is refused here; text of just spaces passes and is trimmed
                // to nothing by ThirdActivity, which then adds no sticker.
                if(!textEditText.getText().toString().isEmpty()){
                    // The Intent has no target; setResult hands it to the activity that started
                    // this one for a result, and finish delivers it.
                    Intent intent = new Intent();
                    intent.putExtra("TYPEFACE_NAME", typefaceName);
                    intent.putExtra("COLOR_CODE", colorCode);
                    intent.putExtra("TEXT", textEditText.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else {
                    Toast.makeText(TextActivity.this,"Please enter text",Toast.LENGTH_SHORT).show();
                }

            }
        });

        colorsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hiding the font list first means tapping Colours never leaves both panels open.
                if(fontsRecyclerView.getVisibility()==View.VISIBLE){
                    fontsRecyclerView.setVisibility(View.GONE);
                }

                // Toggle: a GONE list is shown, and a list in any other state is hidden.
                if(colorsRecyclerView.getVisibility()==View.GONE){
                    colorsRecyclerView.setVisibility(View.VISIBLE);
                }
                else {
                    colorsRecyclerView.setVisibility(View.GONE);
                }
            }
        });

        fontsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(colorsRecyclerView.getVisibility()==View.VISIBLE){
                    colorsRecyclerView.setVisibility(View.GONE);
                }

                // Unlike the colour toggle this tests for VISIBLE, so a font list that is
                // INVISIBLE is shown rather than hidden.
                if(fontsRecyclerView.getVisibility()==View.VISIBLE){
                    fontsRecyclerView.setVisibility(View.GONE);
                }
                else {
                    fontsRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Binds each font file name to a grid cell drawn in that font; tapping a cell records the name
     * in typefaceName and applies the same Typeface to the EditText.
     */
    public class FontAdapter extends RecyclerView.Adapter {
        public final Context context;
        public final String[] fontNames;

        public FontAdapter(Context context,String[] fonts) {
            this.context = context;
            this.fontNames=fonts;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.fonts_adapter_item, parent, false);
            return new FontViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FontViewHolder viewHolder = (FontViewHolder) holder;

            // The Typeface is loaded from assets at every bind, including when a recycled cell
            // scrolls back into view, and the click handler below reuses this same instance.
            Typeface typeface=Typeface.createFromAsset(getAssets(),"fonts/"+fontNames[position]);
            viewHolder.fontNameView.setTypeface(typeface);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // position is the index captured at bind time; it stays valid as long as the
                    // array is not changed, since nothing here calls the adapter's notify methods.
                    typefaceName=fontNames[position];

                    textEditText.setTypeface(typeface);

                }
            });
        }

        @Override
        public int getItemCount() {
            return fontNames.length;
        }

        public class FontViewHolder extends RecyclerView.ViewHolder {
            public TextView fontNameView;

            public FontViewHolder(View view) {
                super(view);
                // The adapter sets only this view's typeface, never its text.
                fontNameView = view.findViewById(R.id.fontsItemTextv);
            }
        }
    }

    /**
     * Shows each ARGB colour integer as the background of a grid cell; tapping a cell stores the
     * colour in colorCode and recolours the EditText at once.
     */
    public class ColorAdapter extends RecyclerView.Adapter {
        public final Context context;
        public final ArrayList<Integer> colors;

        public ColorAdapter(Context context,ArrayList<Integer> colorCodes) {
            this.context = context;
            this.colors=colorCodes;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.textcolor_adapter_item, parent, false);
            return new ColorViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ColorViewHolder viewHolder = (ColorViewHolder) holder;

            // The list holds resolved colour integers, not resource ids, so setBackgroundColor
            // takes them directly.
            viewHolder.colorView.setBackgroundColor(colors.get(position));
            System.out.println("CCCCCCCCCCCCCCCC   "+colors.get(position));

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // colorCode is what the done button returns as COLOR_CODE, so the last tapped
                    // swatch wins.
                    colorCode=colors.get(position);
                    textEditText.setTextColor(colors.get(position));

                }
            });
        }

        @Override
        public int getItemCount() {
            return colors.size();
        }

        public class ColorViewHolder extends RecyclerView.ViewHolder {
            public ImageView colorView;

            public ColorViewHolder(View view) {
                super(view);
                colorView = view.findViewById(R.id.color_item_imgv);
            }
        }

    }

    /**
     * Wraps Color.HSVToColor: hue in degrees 0 to 360, saturation and value 0 to 1, result fully
     * opaque; e.g. (120, 1, 1) gives 0xFF00FF00.
     */
    public static int hsvToColor(float hue, float saturation, float value) {
        return Color.HSVToColor(new float[]{hue, saturation, value});
    }


}
