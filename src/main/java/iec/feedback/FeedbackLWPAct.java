/*
 * Builds a feedback form entirely in code, with name, email, phone and message fields. The email
 * field is prefilled from the first Google account, and the phone number, SIM country and device
 * id come from TelephonyManager. On Send, the handler checks the network, then the name, then the
 * message. It packs the fields into a FeedbackNode tree and hands the XML string to a background
 * thread that posts it to urlHead. Results and validation errors are shown through managed dialogs
 * built in onCreateDialog. The static feedbackAct reference and StickerActivity.stickerActivity
 * are both read here, so the sticker activity must already exist.
 */
package iec.feedback;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import iec.mychatsticker.lovestory.R;
import iec.myphotosticker.StickerActivity;
import iec.tools.Func;

public class FeedbackLWPAct extends Activity {

    /**
     * The most recently created instance, set in onCreate; the click handler and sendRequest use
     * it as their Context.
     */
    static FeedbackLWPAct feedbackAct;

    /**
     * Endpoint that sendRequest's background thread posts the serialized feedback XML to.
     */
    static final String urlHead = "https://feedback-server.example/project/live/add_miniapp.html";

    /**
     * Dialog ids passed to showDialog and matched in onCreateDialog; each id keeps its own cached
     * dialog.
     */
    final static int UPDATE_SUCCESS_ID = 1;

    final static int UPDATE_FAIL_NAME_ID = 2;

    final static int UPDATE_FAIL_COMMENT_ID = 3;

    Button ok;

    Button cancel;

    EditText name;

    EditText email;

    EditText phone;

    EditText content;

    /**
     * While this holds any text, Send returns silently after validation; it starts empty.
     */
    String tipS = "";

    /**
     * phoneNo, countryISO and IMEI start empty and are filled from TelephonyManager in onCreate;
     * they stay empty if that lookup throws first.
     */
    String phoneNo = "";

    String countryISO = "";

    String IMEI = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.feedbackAct = this;
        // The display's pixel size drives the message height, the paddings, the button widths and
        // the spacer sizes below.
        Display d = getWindowManager().getDefaultDisplay();
        int width = d.getWidth();
        int height = d.getHeight();
        LinearLayout myLayout = new LinearLayout(this);
        myLayout.setOrientation(LinearLayout.VERTICAL);
        myLayout.setPadding(10, 0, 10, 0);

        // Keeps the soft keyboard closed when the form first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        TextView title = new TextView(this);
        title.setText(R.string.feedback);
        title.setTextSize(28);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 10, 0, 10);
        myLayout.addView(title, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        TextView tips = new TextView(this);
        tips.setText(R.string.feedbackstring1);
        tips.setTextSize(15);
        tips.setPadding(0, 0, 0, 15);
        tips.setGravity(Gravity.LEFT);
        tips.setTextColor(Color.BLACK);
        myLayout.addView(tips, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        TableLayout layout = new TableLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Column 1 holds the edit fields, so they stretch or shrink to fill the row, while the
        // labels in column 0 keep their natural width.
        layout.setColumnShrinkable(1, true);
        layout.setColumnStretchable(1, true);

        TableRow Name = new TableRow(this);
        TextView nameLable = new TextView(this);
        nameLable.setText(R.string.feedbackname);
        nameLable.setTextSize(20);
        nameLable.setTextColor(Color.BLACK);
        nameLable.setPadding(0, 15, 10, 15);
        name = new EditText(this);
        name.setSingleLine();
        Name.addView(nameLable);
        Name.addView(name);
        layout.addView(Name);

        TableRow Email = new TableRow(this);
        TextView emailLable = new TextView(this);
        emailLable.setText(R.string.feedbackemail);
        emailLable.setTextSize(20);
        emailLable.setPadding(0, 15, 10, 15);
        emailLable.setTextColor(Color.BLACK);
        email = new EditText(this);
        email.setSingleLine();

        AccountManager am = AccountManager.get(this);
        Account[] accounts = am.getAccounts();
        // Only the first account of type com.google is used, because of the break; with no such
        // account the email field stays empty.
        for (Account account : accounts) {
            if (account.type.equals("com.google")) {
                email.setText(account.name);
                break;
            }
        }
        Email.addView(emailLable);
        Email.addView(email);
        layout.addView(Email);

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if(null != tm) {
            // All three lookups share one try, so if getLine1Number throws, countryISO and IMEI
            // stay empty too. The exception is only printed.
            try {
                phoneNo = tm.getLine1Number();

                countryISO = tm.getSimCountryIso();
                IMEI = tm.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        phone = new EditText(this);
        phone.setSingleLine();
        phone.setText(phoneNo);
        phone.setMaxHeight(25);
        // Typing is limited to the digits 0 to 9. A '+' or other character already placed by
        // setText above is kept, but none can be typed.
        phone.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return new char[] {
                        '0','1','2','3','4','5','6','7','8','9'
                };
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        });
        TableRow Phone = new TableRow(this);
        TextView phoneLable = new TextView(this);
        phoneLable.setText(R.string.feedbackphone);
        phoneLable.setTextSize(20);
        phoneLable.setPadding(0, 15, 10, 15);
        phoneLable.setTextColor(Color.BLACK);
        Phone.addView(phoneLable);
        Phone.addView(phone);
        layout.addView(Phone);
        myLayout.addView(layout);

        TextView contentLable = new TextView(this);
        contentLable.setText(R.string.feedbackmessage);
        contentLable.setTextSize(20);
        contentLable.setTextColor(Color.BLACK);
        contentLable.setPadding(0, 0, 0, 15);
        content = new EditText(this);
        content.setGravity(Gravity.TOP);

        // The minimum message height depends on screen height. For example, 800 px gives 5 lines,
        // 1280 px gives 8, and 1920 px gives 11.
        if (height <= 480) {
            content.setMinLines(3);
        } else if (height <= 854) {
            content.setMinLines(5);
        } else if (height <= 1280){
            content.setMinLines(8);
        } else {
            content.setMinLines(11);
        }
        InputFilter[] filters = new InputFilter[1];
        // Caps the message at 1000 characters; longer input is cut by the filter as it is entered.
        filters[0] = new InputFilter.LengthFilter(1000);
        content.setFilters(filters);
        myLayout.addView(contentLable);
        myLayout.addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);


        TextView tip = new TextView(this);
        tip.setText(R.string.feedbackstring2);
        tip.setTextSize(15);
        tip.setPadding(0, 10, 0, 15);
        tip.setTextColor(Color.BLACK);
        myLayout.addView(tip);

        this.ok = new Button(this);
        this.ok.setText(R.string.send);
        this.ok.setTextSize(20);
        // Each button is 40% of the screen width; for example, 720 px gives 360 - 72 = 288 px.
        this.ok.setWidth(width / 2 - width / 10);
        this.ok.setHeight(30);
        this.ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch for an available network is empty; without a network, the settings
                // prompt is shown on the sticker activity and nothing is validated or sent.
                if(Func.isNetworkAvailable(feedbackAct)){
                } else {
                    Func.notifyNetworkSet(StickerActivity.stickerActivity, R.string.notifyNetworkSet, R.string.setting, R.string.cancel);
                    return;
                }

                String nameS = name.getText().toString();
                String feedback = content.getText().toString();
                // The name is checked before the message, so when both are empty only the name
                // dialog appears.
                if (nameS.length() == 0) {
                    showDialog(UPDATE_FAIL_NAME_ID);
                } else if (feedback.length() == 0) {
                    showDialog(UPDATE_FAIL_COMMENT_ID);
                } else {
                    String emailS = email.getText().toString();

                    if (tipS.length() > 0)
                        return;

                    String appname = feedbackAct.getString(iec.libs.utils.R.string.app_name);

                    // All five flags are set to 1 and sent as Puzzle_1 to Puzzle_5.
                    int isUnLock[] = new int[5];
                    for(int i=0; i<isUnLock.length; i++) {
                        isUnLock[i] = 1;
                    }

                    // The children are added in this order, and trim() writes them out in the same
                    // order under the Project-Request root.
                    FeedbackNode nodes = new FeedbackNode("Project-Request");
                    nodes.addChildren("IMEI", IMEI);
                    nodes.addChildren("appname", appname);

                    nodes.addChildren("Puzzle_1", isUnLock[0]);
                    nodes.addChildren("Puzzle_2", isUnLock[1]);
                    nodes.addChildren("Puzzle_3", isUnLock[2]);
                    nodes.addChildren("Puzzle_4", isUnLock[3]);
                    nodes.addChildren("Puzzle_5", isUnLock[4]);

                    nodes.addChildren("UserName", nameS);
                    nodes.addChildren("HPNumber", phone.getText().toString());
                    nodes.addChildren("FeedBack", feedback);
                    nodes.addChildren("Email", emailS);
                    nodes.addChildren("Country", countryISO);

                    // sendRequest returns true as soon as its thread starts, so the success dialog
                    // shows before the server has answered.
                    if (sendRequest(nodes)) {
                        showDialog(UPDATE_SUCCESS_ID);
                    }
                }
            }
        });

        this.cancel = new Button(this);
        this.cancel.setText(R.string.back);
        this.cancel.setTextSize(20);
        this.cancel.setWidth(width / 2 - width / 10);
        this.cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RelativeLayout rl1 = new RelativeLayout(this);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        rl1.addView(ok, lp1);

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rl1.addView(cancel, lp2);
        myLayout.addView(rl1);

        ScrollView sv = new ScrollView(this);
        sv.addView(myLayout);

        // The scroll padding grows with screen height. For example, 600 px falls in the middle
        // band and gives 28 px on the sides and 45 px on top.
        if (height <= 480) {
            sv.setPadding(10, 20, 10, 0);
        } else if (height <= 854){
            sv.setPadding(28, 45, 28, 0);
        } else {
            sv.setPadding(40, 55, 40, 0);
        }

        // The background bitmap is loaded from assets through StickerActivity.stickerActivity, not
        // through this activity.
        final Bitmap bmp = Func.getBitmapByAssets(StickerActivity.stickerActivity, "drawable-hdpi/background.png");

        final Drawable background = new BitmapDrawable(bmp);

        LinearLayout backLayout = new LinearLayout(this);
        backLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams backLayoutLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backLayout.addView(sv, backLayoutLp);

        final LinearLayout aboutLayout = new LinearLayout(this);
        aboutLayout.setGravity(Gravity.CENTER);
        aboutLayout.setOrientation(LinearLayout.VERTICAL);
        // A fixed id lets backLp below place the form above this layout through getId().
        aboutLayout.setId(0x6F);

        ImageView distance = new ImageView(this);
        // Empty spacer views, width/20 by width/25 in size; for example, 720 px gives 36 by 28 px.
        LinearLayout.LayoutParams distanceLp = new LinearLayout.LayoutParams(width/20, width/25);
        aboutLayout.addView(distance, distanceLp);

        final TextView aboutbButton = new TextView(this);
        aboutbButton.setText(R.string.about_app);
        aboutbButton.setTextSize(20);
        aboutbButton.setTextColor(Color.BLUE);
        aboutbButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        aboutbButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the form and sets the sticker cover's status to its About value.
                finish();
                StickerActivity.stickerActivity.stickerCanvas.stickerCover.status = StickerActivity.stickerActivity.stickerCanvas.stickerCover.About;
            }
        });

        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        aboutLayout.addView(aboutbButton, textLp);

        ImageView distance2 = new ImageView(this);
        LinearLayout.LayoutParams distance2Lp = new LinearLayout.LayoutParams(width/20, width/25);
        aboutLayout.addView(distance2, distance2Lp);

        final RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setBackgroundDrawable(background);

        RelativeLayout.LayoutParams aboutLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        aboutLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The about link is pinned to the bottom of the screen and centred.
        aboutLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(aboutLayout, aboutLp);

        RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The ABOVE rule depends on the id set earlier; the form sits above the about link.
        backLp.addRule(RelativeLayout.ABOVE, aboutLayout.getId());

        relativeLayout.addView(backLayout, backLp);

        setContentView(relativeLayout);
    }

    /**
     * Starts a thread that posts node.trim() to urlHead and logs it, then sets xml to "a". The
     * return value therefore only shows whether the thread started, not whether sendXML succeeded.
     */
    boolean sendRequest(FeedbackNode nodes) {

        boolean suc = false;

        final FeedbackNode node = nodes;

        String xml = "";
        try {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    FeedbackXmlParser.sendXML(urlHead, node.trim());
                    Func.DeBugSword(node.trim());
                }
            }).start();

            xml = "a";
        }
        catch (Exception e) {
            Func.DeBugSword(node.trim());
            Func.DeBugSword("Feedback sendRequest exception----->" + e);
        }

        if (xml.length() > 0) {
            suc = true;
        } else {
            // The toast is reached only when creating or starting the thread threw.
            Toast.makeText(feedbackAct, "Network error", Toast.LENGTH_LONG).show();
        }

        return suc;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case UPDATE_SUCCESS_ID:
                dialog = new AlertDialog.Builder(FeedbackLWPAct.this).setTitle(R.string.feedbackstring6).setMessage(R.string.feedbackstring7).setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Confirming the success dialog closes the feedback screen.
                                finish();
                            }
                        }).create();
                break;

            case UPDATE_FAIL_NAME_ID:
                dialog = new AlertDialog.Builder(FeedbackLWPAct.this).setTitle(R.string.feedbackstring3).setMessage(R.string.feedbackstring4).setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        }).create();
                break;

            case UPDATE_FAIL_COMMENT_ID:
                dialog = new AlertDialog.Builder(FeedbackLWPAct.this).setTitle(R.string.feedbackstring3).setMessage(R.string.feedbackstring5).setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create();
                break;
        }
        // Unknown ids return null.
        return dialog;
    }
}
