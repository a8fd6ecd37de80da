/*
 * Sets up the sticker picker's eight groups (two list groups, then six asset-backed categories)
 * and turns a group and position into a PNG under drawable/ in assets, decoding it into
 * selectBitmap. It also keeps per-sticker use counters and timestamps in useTimes and addTime,
 * copies them into the SM slots used to rank recent stickers, and stores counters and unlock flags
 * in shared preferences. InitializeVariables must run before the other methods, since every lookup
 * indexes the arrays it builds, and readUseTimes must fill SM before selectedLatestBitmap ranks
 * it.
 */
package iec.myphotosticker;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import iec.tools.Func;

import java.io.InputStream;

public class DokuyiFrameList extends FrameListFather
{

    @Override
    public void InitializeVariables()
    {

        // Every array from here on is indexed by group: 0 and 1 are the latest and new lists, 2 to
        // 7 the hearts, lip, sky, star, tree and car categories. The length of maxDokuyiNum fixes
        // the group count, because isUnLock is sized from it below. dokuyi_Bitmap_ID holds the
        // asset path prefix that selectedBitmap pads a number onto, and it is empty for the two
        // list groups because their entries carry full paths.
        maxDokuyiNum = new int[]{19, 19, 55, 42, 72, 69,98,24};
        dokuyi_Bitmap_ID = new String[]{"", "", "hearts/heart_sticker_", "lip/lip_sticker_", "sky/sky_sticker_", "star/star_sticker_", "tree/tree_sticker_", "car/car_sticker_"};
        // Plain and selected icon names per group, kept in the same group order.
        banner_Bitmap_ID = new String[]{"banner_icon_latest", "banner_icon_new", "banner_icon_heart", "banner_icon_lip", "banner_icon_sky", "banner_icon_star", "banner_icon_tree", "banner_icon_car"};

        banner_Bitmap_Select_ID = new String[]{"banner_icon_latest_selected", "banner_icon_new_selected", "banner_icon_heart_selected", "banner_icon_lip_selected", "banner_icon_sky_selected", "banner_icon_star_selected", "banner_icon_tree_selected", "banner_icon_car_selected"};
        //----from group 3
        banner_Bitmap_New_ID =        new String[]{//----Catagory 3
                "hearts/heart_sticker_001",
                //----Catagory 4
                "lip/lip_sticker_001", "lip/lip_sticker_002", "lip/lip_sticker_003", "lip/lip_sticker_004", "lip/lip_sticker_005", "lip/lip_sticker_006",
                //----Catagory 5
                "sky/sky_sticker_001", "sky/sky_sticker_002", "sky/sky_sticker_003", "sky/sky_sticker_004", "sky/sky_sticker_005", "sky/sky_sticker_006", "sky/sky_sticker_007", "sky/sky_sticker_008", "sky/sky_sticker_009", "sky/sky_sticker_010",
                "sky/sky_sticker_011", "sky/sky_sticker_012", "sky/sky_sticker_013", "sky/sky_sticker_014",
                //----Catagory 6
                "star/star_sticker_001", "star/star_sticker_002", "star/star_sticker_003", "star/star_sticker_004", "star/star_sticker_005", "star/star_sticker_006", "star/star_sticker_007", "star/star_sticker_008", "star/star_sticker_009", "star/star_sticker_010",
                //----Catagory 7
                "tree/tree_sticker_001","tree/tree_sticker_002",
                //----Catagory 8
                "car/car_sticker_001",  "car/car_sticker_002"};

        // banner_Bitmap_New_ID, this array and banner_Bitmap_New_DokuyiID are parallel, with 35
        // entries each: entry k gives the full path of the k-th sticker in the new list, its group
        // and its position within that group. For example, entry 7 is sky/sky_sticker_001, group
        // 4, position 0.
        banner_Bitmap_New_GroupID =   new int[]{ //----Catagory 3
                2,
                //----Catagory 4
                3, 3, 3, 3, 3, 3,
                //----Catagory 5
                4, 4, 4, 4, 4, 4, 4, 4, 4, 4,
                4, 4, 4, 4,
                //----Catagory 6
                5, 5, 5, 5, 5, 5, 5, 5, 5, 5,
                //----Catagory 7
                6,6,
                //----Catagory 8
                7, 7};
        // Positions restart at 0 at each category boundary, so each value is the zero-based
        // sticker number, one less than the three-digit suffix in the path.
        banner_Bitmap_New_DokuyiID = new int[]
                {0,0,1, 2, 3, 4, 5, 0, 1, 2,  3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 0, 1, 0,1};

        // These are per-category override lists, and every one is empty here. In selectedBitmap
        // the override branch is therefore skipped, and a category sticker is found by padding its
        // position onto dokuyi_Bitmap_ID.
        banner_Bitmap_New_Ca_ID = new String[][]
                {new String[0], new String[0],
                        //----Catagory 3
                        new String[0],
                        //----Catagory 4
                        new String[0],
                        //----Catagory 5
                        new String[0],
                        //----Catagory 6
                        new String[0],
                        //----Catagory 7
                        new String[0],
                        //----Catagory 8
                        new String[0]};
        // Group and position for each entry of a category's list, laid out like the new-list
        // arrays but split by category. The two list groups get empty arrays.
        banner_Bitmap_New_Ca_GroupID = new int[][]
                {new int[0], new int[0],
                        //----Catagory 3
                        new int[]{2},
                        //----Catagory 4
                        new int[]{3, 3, 3, 3, 3, 3},
                        //----Catagory 5
                        new int[]{4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4},
                        //----Catagory 6
                        new int[]{5, 5, 5, 5, 5, 5, 5, 5, 5, 5},
                        //----Catagory 7
                        new int[]{6, 6},
                        //----Catagory 8
                        new int[]{7, 7}};
        banner_Bitmap_New_Ca_DokuyiID = new int[][]
                {new int[0], new int[0],
                        //----Catagory 3
                        new int[]{0},
                        //----Catagory 4
                        new int[]{0, 1, 2, 3, 4, 5},
                        //----Catagory 5
                        new int[]{0,1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13},
                        //----Catagory 6
                        new int[]{0,1, 2, 3, 4, 5, 6, 7, 8, 9},
                        //----Catagory 7
                        new int[]{0,1},
                        //----Catagory 8
                        new int[]{0,1}};

        // Unlock flags are read from preferences for every group. Groups 0 and 1 are forced open
        // after the loop, so a stored false never applies to them.
        isUnLock = new boolean[maxDokuyiNum.length];
        for (int i = 0; i < isUnLock.length; i++) {
            isUnLock[i] = readLock(i);
        }

        isUnLock[0] = true;
        isUnLock[1] = true;
        // Indexed by group like the other arrays, with zeros for the two always-open lists.
        unLockNum = new int[]{0, 0, 27, 31, 33, 25, 28, 21};
        whatID = 1;
    }

    @Override
    public void drawDokuyi(Canvas canvas)
    {
        super.drawDokuyi(canvas);
    }

    @Override
    public void dokuyiLogic()
    {
        super.dokuyiLogic();
    }

    @Override
    public void aniLogic(int id)
    {
        // The given state is ignored and 4 is always passed to the parent.
        super.aniLogic(4);
    }

    @Override
    public void selectedBitmap()
    {
        // Group 1 reads a full path from the new list. A category with a non-empty override list
        // uses that list while dokuyi_ID falls inside it. Otherwise the position past the
        // overrides becomes a three-digit suffix.
        InputStream bitmap_is = null;
        if (group_ID == 1)
            bitmap_is = Func.getInputStreamByAssets(StickerActivity.stickerActivity, "drawable/" + banner_Bitmap_New_ID[dokuyi_ID]+".png");

        else if (banner_Bitmap_New_Ca_ID[group_ID].length > 0 && dokuyi_ID < banner_Bitmap_New_Ca_ID[group_ID].length)
        {
            bitmap_is = Func.getInputStreamByAssets(StickerActivity.stickerActivity, "drawable/" + banner_Bitmap_New_Ca_ID[group_ID][dokuyi_ID]+".png");

        } else
        {

            // With no overrides, IDTemp equals dokuyi_ID. The suffix is IDTemp + 1 padded to three
            // digits: IDTemp 11 in group 4 gives drawable/sky/sky_sticker_012.png, IDTemp 9 gives
            // 010, and from 99 on no zeros are added.
            int IDTemp = dokuyi_ID - banner_Bitmap_New_Ca_ID[group_ID].length;
            if (IDTemp < 9)
                bitmap_is = Func.getInputStreamByAssets(StickerActivity.stickerActivity, "drawable/" + dokuyi_Bitmap_ID[group_ID] + "00" + (IDTemp + 1)+".png");
            else if (IDTemp >= 9 && IDTemp < 99)
            {
                bitmap_is = Func.getInputStreamByAssets(StickerActivity.stickerActivity, "drawable/" + dokuyi_Bitmap_ID[group_ID] + "0" + (IDTemp + 1)+".png");

            } else
            {
                bitmap_is = Func.getInputStreamByAssets(StickerActivity.stickerActivity, "drawable/" + dokuyi_Bitmap_ID[group_ID] + (IDTemp + 1)+".png");

            }
        }

        // The stream is decoded before it is closed. A close failure is only printed and leaves
        // selectBitmap as decoded.
        selectBitmap = BitmapFactory.decodeStream(bitmap_is);
        try {
            if (bitmap_is != null) bitmap_is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean selectedLatestBitmap()
    {
        // Sorts a clone, so SM keeps its slot-by-group layout that readUseTimes relies on.
        SearchMaximum[] SMTp = BubbleSortArray_Big_Small(SM.clone());
        // Here dokuyi_ID is a rank in the sorted copy, not a position in a group, and it must be
        // below SM.length. The entry's Group_ID and Index give the category prefix and zero-based
        // number, padded as in selectedBitmap. A rank of -1 or an entry with no uses opens
        // nothing.
        InputStream bitmap_is = null;
        if (dokuyi_ID != -1 && SMTp[dokuyi_ID].UserTimes > 0)
        {

            if (SMTp[dokuyi_ID].Index < 9)
                bitmap_is = Func.getInputStreamByAssets(StickerActivity.stickerActivity, "drawable/" + dokuyi_Bitmap_ID[SMTp[dokuyi_ID].Group_ID] + "00" + (SMTp[dokuyi_ID].Index + 1)+".png");
            else if (SMTp[dokuyi_ID].Index >= 9 && SMTp[dokuyi_ID].Index < 99)
                bitmap_is = Func.getInputStreamByAssets(StickerActivity.stickerActivity, "drawable/" + dokuyi_Bitmap_ID[SMTp[dokuyi_ID].Group_ID] + "0" + (SMTp[dokuyi_ID].Index + 1)+".png");
            else
                bitmap_is = Func.getInputStreamByAssets(StickerActivity.stickerActivity, "drawable/" + dokuyi_Bitmap_ID[SMTp[dokuyi_ID].Group_ID] + (SMTp[dokuyi_ID].Index + 1)+".png");

        }

        // When no stream was opened, selectBitmap keeps what it held before, so the result
        // reflects any earlier selection.
        if (bitmap_is != null) selectBitmap = BitmapFactory.decodeStream(bitmap_is);
        try {
            if (bitmap_is != null) bitmap_is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return selectBitmap != null;
    }


    @Override
    public void saveUseTimes()
    {
        // All counters and timestamps go into one editor and are written with a single commit.
        // Keys are built from group and position, such as useTImes_Dokuyi4_11.
        SharedPreferences.Editor editor = Func.getPrefer(StickerActivity.stickerActivity).edit();
        for (int i = 0; i < useTimes.length; i++)
        {
            for (int j = 0; j < useTimes[i].length; j++)
            {
                editor.putInt("useTImes_Dokuyi" + i + "_" + j, useTimes[i][j]);
                editor.putLong("addTime_Dokuyi" + i + "_" + j, addTime[i][j]);
            }
        }
        editor.commit();
    }

    @Override
    public void readUseTimes()
    {
        // Loads the per-group keys written by saveUseTimes, defaulting to 0, and copies each pair
        // into SM at slot (row length × group + position). This flat layout assumes every row of
        // useTimes has the same length; with rows of 97, group 2 position 5 lands in slot 199.
        for (int i = 0; i < useTimes.length; i++)
        {
            for (int j = 0; j < useTimes[i].length; j++)
            {
                useTimes[i][j] = Func.getPrefer(StickerActivity.stickerActivity).getInt("useTImes_Dokuyi" + i + "_" + j, 0);
                addTime[i][j] = Func.getPrefer(StickerActivity.stickerActivity).getLong("addTime_Dokuyi" + i + "_" + j, 0);
                SM[useTimes[i].length * i + j].Group_ID = i;
                SM[useTimes[i].length * i + j].Index = j;
                SM[useTimes[i].length * i + j].time = addTime[i][j];
                SM[useTimes[i].length * i + j].UserTimes = useTimes[i][j];
                SM[useTimes[i].length * i + j].UserTimes = useTimes[i][j];
            }
        }
    }

    @Override
    public void readLastUseTimes()
    {
        // Reads counters stored under the flat key layout (97 entries per group)
        for (int i = 0; i < useTimes.length; i++)
        {
            // Always reads 97 positions per group, so every row of useTimes must hold at least 97
            // entries. Keys use the flat index 97 × group + position, so group 2 position 5 reads
            // useTImes_Dokuyi199. Nothing is written back, and a later saveUseTimes stores the
            // values under the per-group keys.
            for (int j = 0; j < 97; j++)
            {
                useTimes[i][j] = Func.getPrefer(StickerActivity.stickerActivity).getInt("useTImes_Dokuyi" + (97 * i + j), 0);
                addTime[i][j] = Func.getPrefer(StickerActivity.stickerActivity).getLong("addTime_Dokuyi" + (97 * i + j), 0);
                SM[useTimes[i].length * i + j].Group_ID = i;
                SM[useTimes[i].length * i + j].Index = j;
                SM[useTimes[i].length * i + j].time = addTime[i][j];
                SM[useTimes[i].length * i + j].UserTimes = useTimes[i][j];
                SM[useTimes[i].length * i + j].UserTimes = useTimes[i][j];
            }
        }
    }


    @Override
    public void initializationUseTimes()
    {
        // Zeroes the arrays and the stored values in one commit. SM is not touched, so it keeps
        // the old counts until readUseTimes or readLastUseTimes fills it again.
        SharedPreferences.Editor editor = Func.getPrefer(StickerActivity.stickerActivity).edit();
        for (int i = 0; i < useTimes.length; i++)
        {
            for (int j = 0; j < useTimes[i].length; j++)
            {
                useTimes[i][j] = 0;
                addTime[i][j] = 0;
                editor.putInt("useTImes_Dokuyi" + i + "_" + j, useTimes[i][j]);
                editor.putLong("addTime_Dokuyi" + i + "_" + j, addTime[i][j]);
            }
        }
        editor.commit();
    }

    @Override
    public void saveLock(int Idx, boolean bool)
    {
        // Updates the in-memory flag and its stored copy together, under one key per group such as
        // Lock_Dokuyi3.
        isUnLock[Idx] = bool;
        SharedPreferences.Editor editor = Func.getPrefer(StickerActivity.stickerActivity).edit();
        editor.putBoolean("Lock_Dokuyi" + Idx, isUnLock[Idx]);

        editor.commit();
    }

    @Override
    public boolean readLock(int Idx)
    {
        // A group that was never saved reads as locked (false).
        return Func.getPrefer(StickerActivity.stickerActivity).getBoolean("Lock_Dokuyi" + Idx, false);
    }


}
