/*
 * Maps an institute to its payment merchant settings through parallel string arrays. getMID finds
 * the institute id's position in branch_institute_ids and returns the merchant id at the same
 * position. The other getters look that merchant id up in branch_mids and return its password,
 * product name, hash keys or AES keys.
 */
package edu.dorlatra.lps.conts;

import android.content.Context;

import edu.dorlatra.lps.R;

import java.util.Arrays;

/**
 * The payment merchant settings of each institute, from res/values/school_branch.xml. An unknown
 * institute or merchant id gives "".
 */
public class SchoolBranch {

    private static String lookup(Context context, int keys, String key, int values) {
        // indexOf returns the first match, so a duplicated key always resolves to its first
        // position. Each values array must be at least as long as its keys array.
        int index = Arrays.asList(context.getResources().getStringArray(keys)).indexOf(key);
        return index < 0 ? "" : context.getResources().getStringArray(values)[index];
    }

    public static String getMID(Context context, String instituteId) {
        return lookup(context, R.array.branch_institute_ids, instituteId, R.array.branch_mids);
    }

    public static String getMIDPassword(Context context, String mid) {
        return lookup(context, R.array.branch_mids, mid, R.array.branch_passwords);
    }

    public static String getBranchName(Context context, String mid) {
        return lookup(context, R.array.branch_mids, mid, R.array.branch_products);
    }

    public static String getREQHASHKEY(Context context, String mid) {
        return lookup(context, R.array.branch_mids, mid, R.array.branch_req_hash_keys);
    }

    public static String getRESHASHKEY(Context context, String mid) {
        return lookup(context, R.array.branch_mids, mid, R.array.branch_res_hash_keys);
    }

    public static String getREQAESKEY(Context context, String mid) {
        return lookup(context, R.array.branch_mids, mid, R.array.branch_req_aes_keys);
    }

    public static String getRESAESKEY(Context context, String mid) {
        return lookup(context, R.array.branch_mids, mid, R.array.branch_res_aes_keys);
    }
}
