package prirara.diwalifontnamemaker.newyearfontnamemaker.Custom;

import android.content.Context;

import java.util.ArrayList;

/**
 * All sticker packs of the app, in memory; DataArchiver keeps them on disk.
 */
public class StickerBook {

    private static final ArrayList<StickerPack> allStickerPacks = new ArrayList<>();

    /**
     * Loads the book that DataArchiver wrote, unless packs are already in memory.
     */
    public static synchronized void init(Context context) {
        if (allStickerPacks.isEmpty()) {
            allStickerPacks.addAll(DataArchiver.readStickerBookJSON(context));
        }
    }

    public static ArrayList<StickerPack> getAllStickerPacks() {
        return allStickerPacks;
    }

    public static void addStickerPackExisting(StickerPack stickerPack) {
        allStickerPacks.add(stickerPack);
    }

    public static StickerPack getStickerPackById(String identifier) {
        for (StickerPack stickerPack : allStickerPacks) {
            if (stickerPack.identifier.equals(identifier)) {
                return stickerPack;
            }
        }
        return null;
    }
}
