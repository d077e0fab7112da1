// Stand-in for LitePal's LitePalSupport: save/saveOrUpdate/delete of one model row.
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.util.List;

public class LitePalSupport {
    /** LitePal's key of this row (column litepal_id); 0 while unsaved. */
    private long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public void assignBaseObjId(long baseObjId) {
        this.baseObjId = baseObjId;
    }

    /** Inserts the row, or updates it when this model was already saved or found. */
    public boolean save() {
        ContentValues values = LitePal.toValues(this);
        if (baseObjId > 0) {
            return LitePal.database(getClass()).update(LitePal.tableName(getClass()), values,
                    LitePal.ID_COLUMN + " = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        baseObjId = LitePal.database(getClass()).insert(LitePal.tableName(getClass()), null, values);
        return baseObjId > 0;
    }

    /** Updates every row matching the conditions with this model's values, or saves it when none match. */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        List<? extends LitePalSupport> found = LitePal.where(conditions).find(getClass());
        if (found.isEmpty()) {
            return save();
        }
        for (LitePalSupport row : found) {
            baseObjId = row.baseObjId;
            save();
        }
        return true;
    }

    public int delete() {
        int rows = LitePal.database(getClass()).delete(LitePal.tableName(getClass()),
                LitePal.ID_COLUMN + " = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }
}
