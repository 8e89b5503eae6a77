/*
 * Builds avatar image URLs from a numeric user id by zero-padding it to nine digits and splitting
 * that into 3/2/2/2-digit directory segments under a fixed base. A size suffix from HeadType is
 * added to the file name. The big, middle and small helpers all delegate to getHead, which returns
 * an empty string for ids of zero or below.
 */
package com.zalrinia.tfbbs.utility;

public class HeadUrlUtil {

    private static String             HEAD_URI_PRE= "http://avatar.example/data/avatar/";

    /**
     * 获取大头像的Url
     *
     * @param uid
     *            UID
     * @return 大头像URL
     */
    public static String getBigHead(int uid) {
        return getHead(uid, HeadType.BIG);
    }

    /**
     * 获取头像地址
     *
     * @param uid
     *            UID
     * @param headType
     *            HeadType的头像类型
     * @return 不同类型的头像的头像URL
     */
    public static String getHead(int uid, HeadType headType) {

        if (uid <= 0) {
            return "";
        }
        // For example, uid 12345 becomes "000012345" and then
        // ".../000/01/23/45_avatar_middle.jpg"; a ten-digit id such as 2147483647 has its last
        // digit cut off by the fixed substrings.
        String uidString = String.format("%09d", uid);

        String uid1 = uidString.substring(0, 3);
        String uid2 = uidString.substring(3, 5);
        String uid3 = uidString.substring(5, 7);
        String uid4 = uidString.substring(7, 9);

        StringBuilder builder = new StringBuilder(HEAD_URI_PRE);
        builder.append(uid1).append("/").append(uid2).append("/").append(uid3).append("/").append(uid4)
                .append("_avatar_").append(headType.getTypeName()).append(".jpg");

        return builder.toString();
    }

    /**
     * 获取中头像的Url
     *
     * @param uid
     *            UID
     * @return 中头像URL
     */
    public static String getMiddleHead(int uid) {
        return getHead(uid, HeadType.MIDDLE);
    }

    /**
     * 获取小头像的Url
     *
     * @param uid
     *            UID
     * @return 小头像URL
     */
    public static String getSmallHead(int uid) {
        return getHead(uid, HeadType.SMALL);
    }

    public enum HeadType {
    	/**
    	 * Each constant carries the lowercase word placed between "_avatar_" and ".jpg".
    	 */
    	SMALL("small"), MIDDLE("middle"), BIG("big");
    	
    	private String typeName;
    	
    	private HeadType(String typeName) {
    		this.typeName = typeName;
    	}
    	
    	public String getTypeName() {
    		return typeName;
    	}
    }

}
