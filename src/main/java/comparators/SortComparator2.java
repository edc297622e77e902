/*
 * One Comparator for three element kinds, chosen by type: type 0 compares cue elements through
 * CueParser, type 1 compares track infos through TrackInfo.compare, and any other type orders
 * Format objects by bitrate, highest first.
 */
package comparators;

import androidx.media3.common.Format;

import com.maticoo.sdk.video.exo.text.webvtt.CueElement;
import com.maticoo.sdk.video.exo.text.webvtt.CueParser;
import com.maticoo.sdk.video.exo.trackselection.TrackInfo;

import java.util.Comparator;

/**
 * 排序比较器
 */
public final class SortComparator2 implements Comparator {

    public final int type;

    public SortComparator2(int type) {
        this.type = type;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.type) {
            case 0:
                return CueParser.compareElements((CueElement) first, (CueElement) second);
            case 1:
                return TrackInfo.compare((TrackInfo) first, (TrackInfo) second);
            default:
                Format format1 = (Format) first;
                Format format2 = (Format) second;
                // Second minus first gives descending order: bitrates 500 and 800 give 800 - 500 =
                // 300, which is positive, so the 800 entry sorts first.
                return format2.bitrate - format1.bitrate;
        }
    }
}
