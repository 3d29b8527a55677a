/*
 * Opens the SQLite database "Database" at version 1 with one table, Messages, holding an
 * autoincrement ID and an SMS text column. Messages are added with insertMessage, read back all at
 * once with getAllMessages, and looked up by exact text with containsMessage.
 */
package lanrotra.writesmsbyvoice.Act;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class SavedMessageDb extends SQLiteOpenHelper {

    String smsColumn,idColumn,tableName;
    Context context;
    public SavedMessageDb(Context context) {
        super(context, "Database", null, 1);
        tableName = "Messages";
        smsColumn = "SMS";
        idColumn = "ID";
        this.context = context;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + this.tableName + " (ID INTEGER PRIMARY KEY AUTOINCREMENT ,SMS TEXT)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so every stored message is lost before it is
        // recreated empty.
        db.execSQL("DROP TABLE IF EXISTS " + this.tableName);
        this.onCreate(db);
    }

    /**
     * The caller must close the returned cursor and this helper; the database stays open until
     * then.
     */
    public final Cursor getAllMessages() {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("SELECT * FROM " + tableName, null);
    }
    public final boolean insertMessage(String message){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(smsColumn,message);
        long success = db.insert(tableName,null,contentValues);
        db.close();
        // db.insert returns -1 on failure, otherwise the new row ID.
        return !(success == -1);

    }

    public final boolean containsMessage(String message) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Scans every row in Java rather than filtering in SQL; column 1 is SMS and the match is
        // exact and case-sensitive.
        Cursor res =  db.rawQuery( "SELECT * FROM " + tableName, null );
        boolean isContain = false;
        if (res.getCount() > 0){
            res.moveToFirst();
            do{
                if(res.getString(1).equals(message)){
                    isContain = true;
                }
            }while (res.moveToNext());
        }
        res.close();
        return isContain;
    }
}
