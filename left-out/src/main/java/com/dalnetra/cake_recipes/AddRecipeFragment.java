/*
 * Lets a signed-in user write a new recipe or edit an existing one, then sends it to a recipe
 * server. onActivityCreated binds the form, builds a reusable nutrition dialog and wires three
 * buttons: image picking, nutrition entry and submit. When arguments carry an id, GetData2 loads
 * that recipe and fills the form, and rqstid switches submission from the add endpoint to the
 * update endpoint. Camera or gallery images are compressed to JPEG and uploaded to Firebase
 * Storage. The resulting download address lands in imageurl, which the submit handler reads
 * together with nutritionalfacts. GetData sends the request and, on a response, replaces this
 * screen with MyRecipesFragment.
 */
package com.dalnetra.cake_recipes;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;

public class AddRecipeFragment extends Fragment {

    /**
     * Inflated in onCreateView and searched for every form view in onActivityCreated, so it must
     * exist before that method runs.
     */
    View rootView;
    /**
     * Kept as a field, together with obj2, so onDestroy can cancel a request that is still
     * running.
     */
    GetData obj = null;
    GetData2 obj2 = null;
    /**
     * Filled by GetData2 from the server response. imageurl is also written by a finished upload
     * and read by the submit handler, so it holds whichever of these happened last.
     */
    String ids, name, imageurl = "", description, ingradiants, ttduration, servings, ln, categories, calories;
    /**
     * Eight nutrition values joined by "<br>", in the order of the dialog fields titem1 to titem8,
     * with "-" for any blank value. The initial value is all eight blank. This exact string is
     * sent to the server and is split back into the dialog fields.
     */
    String nutritionalfacts = "-<br>-<br>-<br>-<br>-<br>-<br>-<br>-";
    /**
     * Empty means create mode. When the fragment arguments carry an "id", it holds that id and the
     * submit handler calls the update endpoint instead of the add endpoint.
     */
    String rqstid = "";

    EditText erecipename, eservings, eduration, eingredients, edirections, englishtags;
    TextView trecipename, tservings, tduration, tingredients, tdirections, imgurtxt, nametext;
    Button create, btnimg, nutrifacts;
    ImageView image, recipeimg;

    ProgressDialog mProgressDialog;

    /**
     * These fields live inside the nutrition dialog, not in rootView. Their order matches the
     * eight positions of nutritionalfacts.
     */
    EditText titem1, titem2, titem3, titem4, titem5, titem6, titem7, titem8;
    /**
     * imgur is a text field where an image address can be typed. It is used only when no upload
     * has set imageurl (create mode) or when imageurl is still the placeholder image (edit mode).
     */
    EditText imgur, tcalories;

    /**
     * The request codes keep the camera and gallery flows apart in onRequestPermissionsResult and
     * onActivityResult.
     */
    public static final int CAMERA_PERMISSIONS_REQUEST = 2;
    public static final int CAMERA_IMAGE_REQUEST = 3;
    public static final int GALLERY_PERMISSIONS_REQUEST = 4;
    /**
     * Fixed name of the camera output file in the public pictures directory, so every capture
     * overwrites the same file.
     */
    public static final String FILE_NAME = "temp.jpg";
    private static final int GALLERY_IMAGE_REQUEST = 1;
    String fileName = "";
    private String SERVER_URL = "http://recipes.example/userrecipeimage2.php";
    /**
     * Progress dialog shown while an image uploads. Each success, failure and exception path
     * dismisses it.
     */
    ProgressDialog dialog;
    Uri selectedFileUri;

    /**
     * Only inflates the layout and keeps it in rootView. All view lookup and wiring happens later
     * in onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_addrecipe, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // The casts below assume the host activity is MainActivity; any other host throws
        // ClassCastException.
        super.onActivityCreated(savedInstanceState);

        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.recipe_create));
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Hides the host activity's search widget while the form is on screen.
        MainActivity ma = (MainActivity) getActivity();
        ma.search.setVisibility(View.GONE);

        erecipename = (EditText) rootView.findViewById(R.id.erecipename);
        eservings = (EditText) rootView.findViewById(R.id.eservings);
        eduration = (EditText) rootView.findViewById(R.id.eduration);

        eingredients = (EditText) rootView.findViewById(R.id.eingredients);
        edirections = (EditText) rootView.findViewById(R.id.edirections);

        trecipename = (TextView) rootView.findViewById(R.id.trecipename);
        tservings = (TextView) rootView.findViewById(R.id.tservings);
        tduration = (TextView) rootView.findViewById(R.id.tduration);

        tingredients = (TextView) rootView.findViewById(R.id.tingredients);
        tdirections = (TextView) rootView.findViewById(R.id.tdirections);

        nametext = (TextView) rootView.findViewById(R.id.nametext);

        image = (ImageView) rootView.findViewById(R.id.image);
        recipeimg = (ImageView) rootView.findViewById(R.id.recipeimg);

        create = (Button) rootView.findViewById(R.id.create);


        btnimg = (Button) rootView.findViewById(R.id.btnimg);
        imgur = (EditText) rootView.findViewById(R.id.eurl);
        imgurtxt = (TextView) rootView.findViewById(R.id.or);

        englishtags = (EditText) rootView.findViewById(R.id.englishtags);

        tcalories = (EditText) rootView.findViewById(R.id.calories);

        nutrifacts = (Button) rootView.findViewById(R.id.nutrifacts);

        // The nutrition dialog is built once and reused on every button press. Its EditTexts
        // therefore keep their contents between openings and are looked up in the dialog rather
        // than in rootView.
        final Dialog nutdialog = new Dialog(getActivity());
        nutdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        nutdialog.setContentView(R.layout.custom_alertbox2);
        TextView text1 = (TextView) nutdialog.findViewById(R.id.nutdialoghead);
        text1.setText(getActivity().getString(R.string.nutrifacts));
        // A transparent window background lets the custom layout draw its own shape without the
        // default dialog frame.
        nutdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ((TextView) nutdialog.findViewById(R.id.item1)).setText(getActivity().getString(R.string.totalfat));
        ((TextView) nutdialog.findViewById(R.id.item2)).setText(getActivity().getString(R.string.saturatedfat));
        ((TextView) nutdialog.findViewById(R.id.item3)).setText(getActivity().getString(R.string.cholesterol));
        ((TextView) nutdialog.findViewById(R.id.item4)).setText(getActivity().getString(R.string.sodium));
        ((TextView) nutdialog.findViewById(R.id.item5)).setText(getActivity().getString(R.string.totalcarbo));
        ((TextView) nutdialog.findViewById(R.id.item6)).setText(getActivity().getString(R.string.dietaryfiber));
        ((TextView) nutdialog.findViewById(R.id.item7)).setText(getActivity().getString(R.string.sugars));
        ((TextView) nutdialog.findViewById(R.id.item8)).setText(getActivity().getString(R.string.protein));

        titem1 = (EditText) nutdialog.findViewById(R.id.titem1);
        titem2 = (EditText) nutdialog.findViewById(R.id.titem2);
        titem3 = (EditText) nutdialog.findViewById(R.id.titem3);
        titem4 = (EditText) nutdialog.findViewById(R.id.titem4);
        titem5 = (EditText) nutdialog.findViewById(R.id.titem5);
        titem6 = (EditText) nutdialog.findViewById(R.id.titem6);
        titem7 = (EditText) nutdialog.findViewById(R.id.titem7);
        titem8 = (EditText) nutdialog.findViewById(R.id.titem8);


        // Copies the current nutritionalfacts into the eight dialog fields and shows the dialog.
        // On dismiss, the dismiss listener writes the edited values back into nutritionalfacts.
        nutrifacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Any exception here, for example a stored string with fewer than eight "<br>"
                // parts, is swallowed. In that case the dialog is simply not shown.
                try {

                    // The all-blank default clears every field, so the user sees empty inputs
                    // rather than dashes.
                    if (nutritionalfacts.equals("-<br>-<br>-<br>-<br>-<br>-<br>-<br>-")) {
                        titem1.setText("");
                        titem2.setText("");
                        titem3.setText("");
                        titem4.setText("");
                        titem5.setText("");
                        titem6.setText("");
                        titem7.setText("");
                        titem8.setText("");
                    } else {
                        if (nutritionalfacts.contains("<br>")) {
                            // Example: "12g<br>-<br>5mg<br>-<br>-<br>-<br>-<br>3g" splits into
                            // eight parts. Field 1 shows "12g", field 2 stays empty because its
                            // part is "-", and field 8 shows "3g".
                            String[] nutritionalfactsarray = nutritionalfacts.split("<br>");
                            if (nutritionalfactsarray[0].equals("-")) {
                                titem1.setText("");
                            } else {
                                titem1.setText(nutritionalfactsarray[0]);
                            }
                            if (nutritionalfactsarray[1].equals("-")) {
                                titem2.setText("");
                            } else {
                                titem2.setText(nutritionalfactsarray[1]);
                            }
                            if (nutritionalfactsarray[2].equals("-")) {
                                titem3.setText("");
                            } else {
                                titem3.setText(nutritionalfactsarray[2]);
                            }
                            if (nutritionalfactsarray[3].equals("-")) {
                                titem4.setText("");
                            } else {
                                titem4.setText(nutritionalfactsarray[3]);
                            }
                            if (nutritionalfactsarray[4].equals("-")) {
                                titem5.setText("");
                            } else {
                                titem5.setText(nutritionalfactsarray[4]);
                            }
                            if (nutritionalfactsarray[5].equals("-")) {
                                titem6.setText("");
                            } else {
                                titem6.setText(nutritionalfactsarray[5]);
                            }
                            if (nutritionalfactsarray[6].equals("-")) {
                                titem7.setText("");
                            } else {
                                titem7.setText(nutritionalfactsarray[6]);
                            }
                            if (nutritionalfactsarray[7].equals("-")) {
                                titem8.setText("");
                            } else {
                                titem8.setText(nutritionalfactsarray[7]);
                            }
                        }
                    }

                    // The dismiss listener is set again on every click, and each call replaces the
                    // previous listener, so exactly one listener is active at a time.
                    nutdialog.show();

                    nutdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // Each empty field becomes "-", so the rebuilt string always has eight
                            // parts. Example: only field 1 holds "10g", which gives
                            // "10g<br>-<br>-<br>-<br>-<br>-<br>-<br>-".
                            String t1,t2,t3,t4,t5,t6,t7,t8;

                            if (titem1.getText().toString().isEmpty()) {
                                t1 = "-";
                            } else {
                                t1 = titem1.getText().toString();
                            }

                            if (titem2.getText().toString().isEmpty()) {
                                t2 = "-";
                            } else {
                                t2 = titem2.getText().toString();
                            }

                            if (titem3.getText().toString().isEmpty()) {
                                t3 = "-";
                            } else {
                                t3 = titem3.getText().toString();
                            }

                            if (titem4.getText().toString().isEmpty()) {
                                t4 = "-";
                            } else {
                                t4 = titem4.getText().toString();
                            }

                            if (titem5.getText().toString().isEmpty()) {
                                t5 = "-";
                            } else {
                                t5 = titem5.getText().toString();
                            }

                            if (titem6.getText().toString().isEmpty()) {
                                t6 = "-";
                            } else {
                                t6 = titem6.getText().toString();
                            }

                            if (titem7.getText().toString().isEmpty()) {
                                t7 = "-";
                            } else {
                                t7 = titem7.getText().toString();
                            }

                            if (titem8.getText().toString().isEmpty()) {
                                t8 = "-";
                            } else {
                                t8 = titem8.getText().toString();
                            }

                            // Stored in the field, so the next submit sends the edited values and
                            // the next dialog opening shows them again.
                            nutritionalfacts = t1 + "<br>" + t2 + "<br>" + t3 + "<br>" + t4 + "<br>" + t5 + "<br>" + t6 + "<br>" + t7 + "<br>" + t8;
                        }
                    });
                } catch (Exception e) {
                }
            }
        });

        btnimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Choosing an image by upload hides the typed-address field and its separator
                // label.
                imgur.setVisibility(View.GONE);
                imgurtxt.setVisibility(View.GONE);

                // Offers camera or gallery. Both choices first check that a display name is
                // stored, as a sign that the user is signed in.
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setMessage(getActivity().getString(R.string.choose));
                alertDialog.setNeutralButton(getActivity().getString(R.string.camera), (dialog, which) -> {
                    final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String displayname = sharedPreferences.getString("displayname", "");
                    // With no stored display name, the profile screen replaces this one under
                    // back-stack name "profile" and a sign-in prompt is shown; no picker opens.
                    if (displayname.equals("")) {
                        UserHomePage fragmentHomePage = new UserHomePage();
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                                R.anim.enter_from_left, R.anim.exit_to_right);
                        ft.replace(R.id.frame_container, fragmentHomePage, "profile").addToBackStack("profile").commit();
                        Toast.makeText(getActivity(), getActivity().getString(R.string.please_sign_in), Toast.LENGTH_LONG).show();
                    } else {
                        showCameraChooser();
                    }
                });

                alertDialog.setPositiveButton(getActivity().getString(R.string.gallery), (dialog, which) -> {
                    final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    String displayname = sharedPreferences.getString("displayname", "");
                    if(displayname.equals("")){
                        UserHomePage fragmentHomePage = new UserHomePage();
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                                R.anim.enter_from_left, R.anim.exit_to_right);
                        ft.replace(R.id.frame_container, fragmentHomePage, "profile").addToBackStack("profile").commit();
                        Toast.makeText(getActivity(), getActivity().getString(R.string.please_sign_in), Toast.LENGTH_LONG).show();
                    } else {
                        showFileChooser();
                    }
                });

                AlertDialog alert = alertDialog.create();
                alert.show();
            }
        });

        // Read once when the screen is set up. The final copies are captured by the submit
        // handler, so a submit sends the values stored at that moment.
        final SharedPreferences presharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        final String email = presharedPreferences.getString("email", "");
        final String displayname = presharedPreferences.getString("displayname", "");
        final String photo = presharedPreferences.getString("photourl", "");

        // Shows the author's profile photo cropped to a circle next to the "recipe by" name line.
        Glide.with(getActivity())
                .load(photo)
                .circleCrop()
                .into(image);

        nametext.setText(getActivity().getString(R.string.recipe_by) + displayname);

        // Edit mode: arguments mean an existing recipe. The id is kept, the button is relabelled,
        // and GetData2 starts loading the recipe.
        if(getArguments()!=null){

            rqstid = getArguments().getString("id");
            create.setText(getActivity().getString(R.string.recipe_update));

            obj2 = new GetData2();

            final String myrecipeurl = "http://203.0.113.10/~recipes/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/myrecipedetail.php?id=" + rqstid;
            // The dialog can be created after execute because onPostExecute, which dismisses it,
            // runs on the main thread only after this method has returned.
            obj2.execute(myrecipeurl);

            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage(getActivity().getString(R.string.loading));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.show();

        }

        // Validates the form, then sends either an add request (rqstid empty) or an update request
        // (rqstid set) through a new GetData.
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Newlines become "<br>" for transport. GetData2 turns "<br>" back into newlines
                // when a recipe is loaded, so text survives the round trip.
                String directions = edirections.getText().toString().replaceAll("\n", "<br>");

                String ingredients = eingredients.getText().toString().replaceAll("\n", "<br>");

                // The name, servings, duration, ingredients and directions must all be non-empty.
                // The converted strings are empty exactly when their raw fields are, so that pair
                // of checks agrees.
                if (!directions.isEmpty() && !ingredients.isEmpty() && !erecipename.getText().toString().isEmpty()
                        && !eservings.getText().toString().isEmpty() && !eduration.getText().toString().isEmpty()
                        && !eingredients.getText().toString().isEmpty() && !edirections.getText().toString().isEmpty()) {

                    final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);

                    // The stored language is sent only with new recipes; the update request does
                    // not include it.
                    String lang = sharedPreferences.getString("lang", "");

                    if (rqstid.isEmpty()) {
                        obj = new GetData();

                        // An empty imageurl means no upload finished, so the typed address is sent
                        // instead, even if it is empty too.
                        if (imageurl.equals("")) {
                            imageurl = imgur.getText().toString();
                        }
                        // Uri.Builder percent-encodes every appended value, so "<br>", spaces and
                        // other symbols in the text arrive intact. The whole recipe travels in the
                        // query string of a single request.
                        Uri.Builder builder = Uri.parse("https://203.0.113.10/~recipes/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/addrecipe.php")
                                .buildUpon()
                                .appendQueryParameter("email", email)
                                .appendQueryParameter("displayname", displayname)
                                .appendQueryParameter("photourl", photo)
                                .appendQueryParameter("recipename", erecipename.getText().toString())
                                .appendQueryParameter("imageurl", imageurl)
                                .appendQueryParameter("servings", eservings.getText().toString())
                                .appendQueryParameter("duration", eduration.getText().toString())
                                .appendQueryParameter("ingredients", ingredients)
                                .appendQueryParameter("directions", directions)
                                .appendQueryParameter("lang", lang)
                                .appendQueryParameter("categories", englishtags.getText().toString())
                                .appendQueryParameter("calories", tcalories.getText().toString())
                                .appendQueryParameter("nutritionalfacts",nutritionalfacts);

                        String myUrl = builder.build().toString();

                        obj.execute(myUrl);
                    } else {
                        obj = new GetData();

                        // In edit mode imageurl holds the loaded server value. Only when that
                        // value is the placeholder image does the typed address replace it; an
                        // upload during editing has already replaced it.
                        if (imageurl.equals("http://recipes.example/recipes/noimage.jpg")) {
                            imageurl = imgur.getText().toString();
                        }
                        // The update request identifies the recipe by id and email. It does not
                        // send displayname, photourl or lang, which the add request includes.
                        Uri.Builder builder = Uri.parse("https://203.0.113.10/~recipes/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/updaterecipe.php")
                                .buildUpon()
                                .appendQueryParameter("email", email)
                                .appendQueryParameter("id", rqstid)
                                .appendQueryParameter("recipename", erecipename.getText().toString())
                                .appendQueryParameter("imageurl", imageurl)
                                .appendQueryParameter("servings", eservings.getText().toString())
                                .appendQueryParameter("duration", eduration.getText().toString())
                                .appendQueryParameter("ingredients", ingredients)
                                .appendQueryParameter("directions", directions)
                                .appendQueryParameter("categories", englishtags.getText().toString())
                                .appendQueryParameter("calories", tcalories.getText().toString())
                                .appendQueryParameter("nutritionalfacts",nutritionalfacts);
                        String myUrl = builder.build().toString();
                        obj.execute(myUrl);
                    }

                } else {
                    // When any required field is empty, nothing is sent and the user is asked to
                    // fill in the form.
                    Toast.makeText(getActivity(), getActivity().getString(R.string.fill_fields), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    //Loads an existing recipe so it can be edited
    public class GetData2 extends AsyncTask<String, Void, String> {

        /**
         * Reads the whole response and parses its JSON "data" array. Each recipe field is
         * collected by appending its value from every row, so with the usual single row each field
         * holds that row's value. The raw body is returned as the success marker; null means the
         * connection, reading or parsing failed.
         */
        @Override
        protected String doInBackground(String... params) {
            BufferedReader reader = null;
            try {

                URL url = new URL(params[0]);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                // getInputStream throws IOException for HTTP error status codes, so a server error
                // ends in the null result too.
                InputStream stream = new BufferedInputStream(con.getInputStream());
                //reads data from the stream that is to be read
                reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));

                StringBuffer buffer = new StringBuffer("");
                String line;

                // readLine drops line breaks. This does not harm the JSON, since the breaks can
                // only sit between tokens.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                reader.close();
                String data = buffer.toString();

                JSONObject jsonObject = new JSONObject(data);
                //the recipe rows are in the "data" array of the response
                JSONArray JA = (JSONArray) jsonObject.get("data");

                // Each field is reset before appending, which also replaces the default
                // nutritionalfacts and any imageurl that was set earlier.
                ids = "";
                name = "";
                imageurl = "";
                description = "";
                ingradiants = "";
                ttduration = "";
                servings = "";
                calories = "";
                categories = "";
                nutritionalfacts = "";
                ln = "";

                for (int i = 0; i < JA.length(); i++) {
                    // Each value is cast to String, so a field sent as a JSON number or null
                    // throws here. The catch below then turns that into a null result.
                    JSONObject jobj = (JSONObject) JA.get(i);

                    ids = ids + (String) jobj.get("id");
                    name = name + (String) jobj.get("name");
                    imageurl = imageurl + (String) jobj.get("imageurl");
                    description = description + (String) jobj.get("description");
                    ingradiants = ingradiants + (String) jobj.get("ingradiants");
                    ttduration = ttduration + (String) jobj.get("tduration");
                    servings = servings + (String) jobj.get("servings");
                    calories = calories + (String) jobj.get("calories");
                    categories = categories + (String) jobj.get("categories");
                    nutritionalfacts = nutritionalfacts + (String) jobj.get("nutritionalfacts");
                    ln = ln + (String) jobj.get("ln");

                }
                // Turns the "<br>" transport form back into newlines for the multi-line text
                // fields; the submit handler reverses this.
                ingradiants = ingradiants.replaceAll("<br>", "\n");
                description = description.replaceAll("<br>", "\n");

                return buffer.toString();

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                return null;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        //this function will run in the MAIN thread of the application and show the data that we are pulling online
        @Override
        protected void onPostExecute(String result) {
            // The loading dialog is dismissed first, whatever the outcome.
            super.onPostExecute(result);
            mProgressDialog.dismiss();

                    try {

                        if (result == null) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                        } else {

                                erecipename.setText(name);

                                // For the placeholder image, the preview stays hidden and the
                                // typed-address field stays available. For a real image, the field
                                // is hidden and the image is loaded into the preview with Glide.
                                if(imageurl.equals("http://recipes.example/recipes/noimage.jpg")){
                                    recipeimg.setVisibility(View.GONE);
                                }else{
                                    imgur.setVisibility(View.GONE);
                                    imgurtxt.setVisibility(View.GONE);

                                    recipeimg.setVisibility(View.VISIBLE);
                                    Glide.with(getActivity())
                                            .load(imageurl)
                                            .transition(withCrossFade())
                                            .apply(new RequestOptions().centerCrop()
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                                            .into(recipeimg);
                                }

                            eservings.setText(servings);

                            eduration.setText(ttduration);

                            eingredients.setText(ingradiants);

                            edirections.setText(description);

                            englishtags.setText(categories);

                            // A "-" calorie value is shown as an empty field, matching how blank
                            // nutrition values are shown.
                            if(calories.equals("-")){
                                tcalories.setText("");
                            }else {
                                tcalories.setText(calories);
                            }

                            // Pre-fills the nutrition dialog fields with the same splitting rules
                            // as the nutrition button handler, which repeats them from
                            // nutritionalfacts each time it opens the dialog.
                            if(nutritionalfacts.equals("-<br>-<br>-<br>-<br>-<br>-<br>-<br>-")){
                                titem1.setText("");
                                titem2.setText("");
                                titem3.setText("");
                                titem4.setText("");
                                titem5.setText("");
                                titem6.setText("");
                                titem7.setText("");
                                titem8.setText("");
                            }else {
                                if(nutritionalfacts.contains("<br>")){
                                    String[] nutritionalfactsarray = nutritionalfacts.split("<br>");
                                    if(nutritionalfactsarray[0].equals("-")){
                                        titem1.setText("");
                                    }else {
                                        titem1.setText(nutritionalfactsarray[0]);
                                    }
                                    if(nutritionalfactsarray[1].equals("-")){
                                        titem2.setText("");
                                    }else {
                                        titem2.setText(nutritionalfactsarray[1]);
                                    }
                                    if(nutritionalfactsarray[2].equals("-")){
                                        titem3.setText("");
                                    }else {
                                        titem3.setText(nutritionalfactsarray[2]);
                                    }
                                    if(nutritionalfactsarray[3].equals("-")){
                                        titem4.setText("");
                                    }else {
                                        titem4.setText(nutritionalfactsarray[3]);
                                    }
                                    if(nutritionalfactsarray[4].equals("-")){
                                        titem5.setText("");
                                    }else {
                                        titem5.setText(nutritionalfactsarray[4]);
                                    }
                                    if(nutritionalfactsarray[5].equals("-")){
                                        titem6.setText("");
                                    }else {
                                        titem6.setText(nutritionalfactsarray[5]);
                                    }
                                    if(nutritionalfactsarray[6].equals("-")){
                                        titem7.setText("");
                                    }else {
                                        titem7.setText(nutritionalfactsarray[6]);
                                    }
                                    if(nutritionalfactsarray[7].equals("-")){
                                        titem8.setText("");
                                    }else {
                                        titem8.setText(nutritionalfactsarray[7]);
                                    }

                                }
                            }
                        }

                    } catch( Exception e ) {
                        // Any exception while filling the form opens a mail chooser. The message
                        // carries the exception text, the line of its first stack frame and this
                        // class name.
                        Intent send = new Intent(Intent.ACTION_SENDTO);
                        send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        String uriText = "mailto:";
                        Uri uri = Uri.parse(uriText);
                        send.setData(uri);
                        String[] temp = getFeedbackEmailAddress();
                        send.putExtra(Intent.EXTRA_EMAIL, temp);
                        // This default text stays in the subject if the package lookup fails.
                        String version = "vX.XX";
                        try {
                            version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
                        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
                        }
                        send.putExtra(Intent.EXTRA_SUBJECT, getString(getActivity().getApplicationInfo().labelRes) + " v" + version);
                        String msg = "_________________\n" +
                                "Exception : " + e.toString() + "\nLine no : " + e.getStackTrace()[0].getLineNumber() + "\nClassname : " + getClass().getName() + "\n\n" +
                                "Please leave this data in the email to help us improve the app issues and write below here. \n" +
                                "_________________\n\n";
                        send.putExtra(Intent.EXTRA_TEXT, msg);
                        getActivity().startActivity(Intent.createChooser(send, "Drop us a mail to resolve this issue and improve the app!"));
                    }
                }
            }


    /**
     * cancel(true) interrupts a running request. A cancelled AsyncTask calls onCancelled instead
     * of onPostExecute, so neither task then touches this destroyed fragment's views or activity.
     */
    @Override
    public void onDestroy(){
        //cancel any requests that are still running
        try{
            if(obj!=null){
                obj.cancel(true);
            }
            if(obj2!=null){
                obj2.cancel(true);
            }
        }catch(Exception e) {
            Log.e( e.getClass().getName(),e.getMessage(),e );
        }
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.toolbarname));
        super.onDestroy();
    }

    //address that error reports are mailed to
    private static String[] getFeedbackEmailAddress() {

        // Recipient list for the error-report mail that GetData2 builds.
        String[] emails = {"feedback@recipes.example"};
        return emails;
    }

    //this class sends the request to the given url in the doInBackGround function
    public class GetData extends AsyncTask<String, Void, String> {

        /**
         * Sends the add or update request and returns the whole body with its line breaks removed.
         * Returns null when any step throws.
         */
        @Override
        protected String doInBackground(String... params) {
            BufferedReader reader = null;
            try {

                URL url = new URL(params[0]);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                InputStream stream = new BufferedInputStream(con.getInputStream());
                //reads data from the stream that is to be read
                reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));

                //we use the buffer class to store the contents of the URL and store it into the string buffer till
                // there is data that can be pulled , once the file contents finish meaning none is left to pulled
                // the while loop ends
                StringBuffer buffer = new StringBuffer("");
                String line;

                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                reader.close();

                // The body is not inspected: any response that can be read counts as success in
                // onPostExecute.
                return buffer.toString();

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                return null;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        //this function will run in the MAIN thread of the application once the request has finished
        @Override
        protected void onPostExecute(String result) {
            // null shows an error and leaves the form as it is. Otherwise a confirmation toast is
            // shown, the two newest back-stack entries are popped, and MyRecipesFragment is pushed
            // under the name "gridpage".
            super.onPostExecute(result);

            if (result == null) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.recipe_added), Toast.LENGTH_LONG).show();

                FragmentManager fm = getActivity().getSupportFragmentManager();
                // popBackStack is asynchronous: both pops are queued and run before the
                // transaction committed below.
                fm.popBackStack();
                fm = getActivity().getSupportFragmentManager();
                fm.popBackStack();
                MyRecipesFragment fragmentgridpage = new MyRecipesFragment();
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                        R.anim.enter_from_left, R.anim.exit_to_right);
                ft.replace(R.id.frame_container, fragmentgridpage, "gridpage").addToBackStack("gridpage").commit();
            }
        }
    }

    /**
     * Handles the gallery and camera results. Both compress the chosen image to JPEG, upload it to
     * Firebase Storage and put its download address into imageurl for the next submit.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == GALLERY_IMAGE_REQUEST && resultCode == getActivity().RESULT_OK
                && null != data) {
            // The gallery returns the picked image's URI in the result intent. The camera branch
            // instead rebuilds the URI of the file it asked the camera to write.
            selectedFileUri = data.getData();

            dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getActivity().getString(R.string.uploading));
            dialog.show();

            FirebaseStorage storage = FirebaseStorage.getInstance();
            StorageReference storageRef = storage.getReference();
            // A user id followed by a random UUID gives each upload its own object name under
            // "recipeimages/". This needs a signed-in Firebase user, since getCurrentUser returns
            // null otherwise.
            UUID uuid=UUID.randomUUID();
            String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
            final String file = userId + uuid.toString();
            final StorageReference ref = storageRef.child("recipeimages/" + file +".jpg");

            Bitmap bmp = null;
            try {
                bmp = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedFileUri);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The full image is decoded, then recompressed as JPEG at quality 70 in memory
                // before uploading, so the original file is never sent as-is.
                bmp.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                byte[] data2 = baos.toByteArray();
                UploadTask uploadTask = ref.putBytes(data2);

                uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                    @Override
                    public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                        // Rethrowing makes the chained task fail, so onComplete below sees a
                        // failed upload the same way as a failed address lookup.
                        if (!task.isSuccessful()) {
                            throw task.getException();
                        }

                        // Continue with the task to get the download URL
                        return ref.getDownloadUrl();
                    }
                }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                    @Override
                    public void onComplete(@NonNull Task<Uri> task) {
                        if (task.isSuccessful()) {
                            Uri downloadUri = task.getResult();

                            // From now on the submit handler sends this address. In create mode
                            // the typed address is then ignored, and in edit mode it replaces the
                            // loaded server value.
                            imageurl = downloadUri.toString();

                            recipeimg.setVisibility(View.VISIBLE);

                            Glide.with(getActivity())
                                    .load(imageurl)
                                    .transition(withCrossFade())
                                    .apply(new RequestOptions().centerCrop()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                                    .into(recipeimg);

                            dialog.dismiss();

                        } else {
                            dialog.dismiss();
                            Toast.makeText(getActivity(), getActivity().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } catch (Exception e) {
                // Covers a failure to decode or compress the image before any upload starts.
                dialog.dismiss();
                Toast.makeText(getActivity(), getActivity().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        }

        if (requestCode == CAMERA_IMAGE_REQUEST) {
            if (resultCode == getActivity().RESULT_OK) {

                // The URI must match the one showCameraChooser gave the camera. Before API 24 that
                // is a plain file URI; from API 24 it is a FileProvider content URI under the
                // package name plus ".provider".
                if (Build.VERSION.SDK_INT < 24) {
                    selectedFileUri = Uri.fromFile(getCameraFile());
                } else {
                    selectedFileUri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext()
                            .getPackageName() + ".provider", getCameraFile());
                }

                dialog = new ProgressDialog(getActivity());
                dialog.setMessage(getActivity().getString(R.string.uploading));
                dialog.show();

                FirebaseStorage storage = FirebaseStorage.getInstance();
                StorageReference storageRef = storage.getReference();
                UUID uuid=UUID.randomUUID();
                String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
                final String file = userId + uuid.toString();
                final StorageReference ref = storageRef.child("recipeimages/" + file +".jpg");

                Bitmap bmp = null;
                try {
                    bmp = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedFileUri);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bmp.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                    byte[] data2 = baos.toByteArray();
                    UploadTask uploadTask = ref.putBytes(data2);

                    uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                        @Override
                        public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                            if (!task.isSuccessful()) {
                                throw task.getException();
                            }

                            // Continue with the task to get the download URL
                            return ref.getDownloadUrl();
                        }
                    }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                        @Override
                        public void onComplete(@NonNull Task<Uri> task) {
                            if (task.isSuccessful()) {
                                Uri downloadUri = task.getResult();

                                imageurl = downloadUri.toString();

                                recipeimg.setVisibility(View.VISIBLE);

                                Glide.with(getActivity())
                                        .load(imageurl)
                                        .transition(withCrossFade())
                                        .apply(new RequestOptions().centerCrop()
                                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                                        .into(recipeimg);

                                dialog.dismiss();

                            } else {
                                dialog.dismiss();
                                Toast.makeText(getActivity(), getActivity().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } catch (Exception e) {
                    dialog.dismiss();
                    Toast.makeText(getActivity(), getActivity().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the permission request for a request code is reported as granted, the matching
        // picker is opened again so the user's earlier choice carries on.
        if (PermissionUtils.permissionGranted(requestCode, CAMERA_PERMISSIONS_REQUEST, grantResults)) {
                showCameraChooser();
        } else if (PermissionUtils.permissionGranted(requestCode, GALLERY_PERMISSIONS_REQUEST, grantResults)) {
                showFileChooser();
        }
    }

    /**
     * Returns the same path on every call: FILE_NAME inside the public pictures directory. The
     * camera writes there and onActivityResult reads from there.
     */
    public File getCameraFile() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return new File(dir, FILE_NAME);
    }

    /**
     * Keeps the aspect ratio and shrinks only bitmaps whose longer side exceeds maxDimension,
     * making that side equal to it. Example with maxDimension 1200: 4000x3000 becomes 1200x900,
     * 3000x4000 becomes 900x1200, and 800x600 stays 800x600.
     */
    public Bitmap scaleBitmapDown(Bitmap bitmap, int maxDimension) {

        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        int resizedWidth = maxDimension;
        int resizedHeight = maxDimension;

        // bitmaps that already fit are kept at their size
        if (originalHeight <= maxDimension && originalWidth <= maxDimension) {
            resizedWidth = originalWidth;
            resizedHeight = originalHeight;
        } else if (originalHeight >= originalWidth) {
            if (originalHeight > maxDimension) {
                resizedWidth = (int) (maxDimension * (float) originalWidth / (float) originalHeight);
            }
        } else if (originalWidth > maxDimension) {
            resizedHeight = (int) (maxDimension * (float) originalHeight / (float) originalWidth);
        }
        // filter false asks for scaling without bilinear filtering.
        return Bitmap.createScaledBitmap(bitmap, resizedWidth, resizedHeight, false);
    }

    /**
     * Opens the camera only when PermissionUtils.requestPermission returns true for storage and
     * camera access. Otherwise onRequestPermissionsResult calls this method again under
     * CAMERA_PERMISSIONS_REQUEST.
     */
    private void showCameraChooser() {

        if (PermissionUtils.requestPermission(
                getActivity(),
                CAMERA_PERMISSIONS_REQUEST,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)) {

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Below API 24 the camera gets a plain file URI. From API 24 it gets a FileProvider
            // URI with a read grant, and it is started only if some activity can handle the
            // capture intent.
            if (Build.VERSION.SDK_INT < 24) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getCameraFile()));
                startActivityForResult(cameraIntent, CAMERA_IMAGE_REQUEST);
            } else {
                File file = new File(getCameraFile().getPath());
                Uri photoURI = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext()
                        .getPackageName() + ".provider", file);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                if (cameraIntent.resolveActivity(getActivity().getApplicationContext().getPackageManager()) != null) {
                    startActivityForResult(cameraIntent, CAMERA_IMAGE_REQUEST);
                }

            }
        }
    }

    /**
     * Opens a chooser for an image picker under GALLERY_IMAGE_REQUEST, after the same permission
     * check as the camera path. The picked URI arrives in onActivityResult.
     */
    private void showFileChooser() {

        //Create an intent for photo picker.
        if (PermissionUtils.requestPermission(
                getActivity(),
                GALLERY_PERMISSIONS_REQUEST,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)) {

            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_PICK);
            startActivityForResult(Intent.createChooser(intent, getActivity().getString(R.string.select_photo)), GALLERY_IMAGE_REQUEST);
        }
    }
}
