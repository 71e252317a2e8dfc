/*
 * Holds the drawable id pools for packets and ribbons and picks one uniformly with a shared Random
 * whenever the renderer gives a new sprite its image.
 */
package com.melrefen.airlines.ui.redpacket.view;

import java.util.Random;

import wendu.dsbridge.R;

public class RedPacketRes {
    /**
     * 红包图片
     */
    public static final int[] packetIcons = new int[]{
            R.drawable.red_packet_1,
            R.drawable.red_packet_2,
    };
    public static final int[] ribbonIcons = new int[]{
            R.drawable.red_packet_ribbon_1,
            R.drawable.red_packet_ribbon_2,
            R.drawable.red_packet_ribbon_3,
            R.drawable.red_packet_ribbon_4,
            R.drawable.red_packet_ribbon_5,
            R.drawable.red_packet_ribbon_6,
            R.drawable.red_packet_ribbon_7,
            R.drawable.red_packet_ribbon_8,
    };

    public static final Random random = new Random();

    /**
     * nextInt(length) yields 0 to length - 1, so the arrays can grow or shrink with no other
     * change.
     */
    public static int randomPacketIcon() {
        return packetIcons[random.nextInt(packetIcons.length)];
    }

    public static int randomRibbonIcon() {
        return ribbonIcons[random.nextInt(ribbonIcons.length)];
    }
}
