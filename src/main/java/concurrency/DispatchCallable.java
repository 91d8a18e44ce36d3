package concurrency;

import crashreport.CrashReportController;
import crashreport.ReportFileFilter;
import crashreport.ReportSubmitter;

import callbacks.ActivityStateCollector;

import dao.DaoUtils;
import dao.RecentlyUsedStickerDao;
import app.menu.util.StickerDao;
import app.menu.util.StickerPackDao;
import app.menu.util.TranslationDao;

import android.database.Cursor;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import kotlin.Unit;

import datacollection.DataCollectionState;

import db.EntityInserter;
import db.Recorder;
import db.SqlDatabase;

import dbutil.CursorUtil;

import reporting.ReportRequest;

import reportstore.ReportFiles;
import reportstore.ReportPersistence;

import sources.AudioErrorSource;

import us.renlavex.stranger.data.model.RecentlyUsedSticker;
import us.renlavex.stranger.data.model.StickerPack;

/**
 * One callable whose behaviour is chosen by mode; context and data are cast to the types that mode
 * expects, so a wrong pairing fails with ClassCastException.
 */
public final class DispatchCallable implements Callable {

    public final int mode;

    public final Object data;

    public final Object context;

    public DispatchCallable(int mode, Object context, Object data) {
        this.mode = mode;
        this.context = context;
        this.data = data;
    }

    public final Task runTask() {
        Object obj = this.context;
        Object obj2 = this.data;
        int i = this.mode;
        // Mode 1 takes a Boolean in data, where false deletes every cached report and true
        // continues to sending; mode 3 submits a report request instead.
        if (i == 1) {
            Boolean bool = (Boolean) data;
            if (!bool.booleanValue()) {
                // Level 2 is Log.VERBOSE, so this message only appears when verbose logging is
                // enabled for the tag.
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                }
                AudioErrorSource source = (AudioErrorSource) context;
                CrashReportController controller = (CrashReportController) source.controller;
                ReportFileFilter filesFilter = CrashReportController.reportFileFilter;
                // Only files in the root directory that pass the filter are removed here; the
                // three report directories below are emptied completely.
                for (File file : (List<File>) ReportFiles.asList(((File) controller.fileStore.rootDir).listFiles(filesFilter))) {
                    file.delete();
                }
                ReportFiles reportFiles = ((ReportPersistence) ((CrashReportController) source.controller).reportStore.persistence).files;
                ReportPersistence.deleteAll(ReportFiles.asList(((File) reportFiles.firstReportsDir).listFiles()));
                ReportPersistence.deleteAll(ReportFiles.asList(((File) reportFiles.secondReportsDir).listFiles()));
                ReportPersistence.deleteAll(ReportFiles.asList(((File) reportFiles.thirdReportsDir).listFiles()));
                ((CrashReportController) source.controller).reportsHandled.d(null);
                return Tasks.e(null);
            } else if (!Log.isLoggable("FirebaseCrashlytics", 3)) {
                AudioErrorSource source2 = (AudioErrorSource) obj;
                DataCollectionState state = ((CrashReportController) source2.controller).dataCollection;
                if (!bool.booleanValue()) {
                    state.getClass();
                    throw new IllegalStateException("An invalid data collection token was used.");
                }
                ((TaskCompletionSource) state.tokenSource).d(null);
                Executor executor = (Executor) ((CrashReportController) source2.controller).executors.executor;
                return ((Task) source2.task).q(executor, new ActivityStateCollector(this, executor));
            } else {
                Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                boolean booleanValue = bool;
                AudioErrorSource source3 = (AudioErrorSource) obj;
                DataCollectionState state2 = ((CrashReportController) source3.controller).dataCollection;
                if (!booleanValue) {
                    state2.getClass();
                    throw new IllegalStateException("An invalid data collection token was used.");
                }
                ((TaskCompletionSource) state2.tokenSource).d(null);
                Executor executor2 = (Executor) ((CrashReportController) source3.controller).executors.executor;
                return ((Task) source3.task).q(executor2, new ActivityStateCollector(this, executor2));
            }
        } else {
            return ReportSubmitter.submit((ReportSubmitter) obj, (ReportRequest) obj2);
        }
    }

    /**
     * Each write runs in one transaction; success is marked only after the insert returns, and
     * endTransaction in finally always closes the transaction, even when the insert throws.
     */
    public final Unit runDatabaseWrite() {
        int i = this.mode;
        Object data = this.data;
        Object context = this.context;
        // Mode 4 inserts one recently used sticker, 5 a list of stickers, 7 a list of sticker
        // packs, and any other mode a list of translations.
        switch (i) {
            case 4:
                ((SqlDatabase) ((RecentlyUsedStickerDao) context).primary).beginTransaction();
                try {
                    ((EntityInserter) ((RecentlyUsedStickerDao) context).secondary).insert((RecentlyUsedSticker) data);
                    ((SqlDatabase) ((RecentlyUsedStickerDao) context).primary).setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ((SqlDatabase) ((RecentlyUsedStickerDao) context).primary).endTransaction();
                }
            case 5:
                StickerDao dao = (StickerDao) context;
                SqlDatabase __db = dao.database;
                SqlDatabase __db2 = dao.database;
                __db.beginTransaction();
                try {
                    ((StickerDao) context).insertionAdapterOfSticker.insertAll((List) (List) data);
                    ((StickerDao) context).database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db2.endTransaction();
                }
            case 7:
                StickerPackDao dao3 = (StickerPackDao) context;
                SqlDatabase __db5 = dao3.database;
                SqlDatabase __db6 = dao3.database;
                __db5.beginTransaction();
                try {
                    ((StickerPackDao) context).insertionAdapterOfStickerPack.insertAll((List) (List) data);
                    ((StickerPackDao) context).database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db6.endTransaction();
                }
            default:
                TranslationDao dao2 = (TranslationDao) context;
                SqlDatabase __db3 = dao2.database;
                SqlDatabase __db4 = dao2.database;
                __db3.beginTransaction();
                try {
                    ((TranslationDao) context).insertionAdapterOfTranslation.insertAll((List) (List) data);
                    ((TranslationDao) context).database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db4.endTransaction();
                }
        }
    }

    @Override
    public final Object call() {
        Object data = this.data;
        Object context = this.context;
        int i = this.mode;
        // Modes 0 and 2 return null, 1 and 3 return a Task, 6 returns a list of sticker packs, and
        // every write mode returns Unit.
        switch (i) {
            case 0:
                // i is 0 here, so this only runs data as a Runnable.
                switch (i) {
                    case 0:
                        ((Runnable) data).run();
                        break;
                    default:
                        CrashReportController.process((CrashReportController) context, (String) data, Boolean.FALSE);
                        break;
                }
                return null;
            case 1:
                return runTask();
            case 2:
                // i is 2 here, so the string in data always goes to CrashReportController.process
                // with FALSE.
                switch (i) {
                    case 0:
                        ((Runnable) data).run();
                        break;
                    default:
                        CrashReportController.process((CrashReportController) context, (String) data, Boolean.FALSE);
                        break;
                }
                return null;
            case 3:
                return runTask();
            case 4:
                return runDatabaseWrite();
            case 5:
                return runDatabaseWrite();
            case 6:
                // The cursor is closed in finally, even when a required column is missing or
                // reading a row throws.
                Cursor c = DaoUtils.query(((StickerPackDao) context).database, (Recorder) data);
                List cursorResult;
                try {
                    // Every column is resolved before any row is read, so a missing column fails
                    // the whole read instead of producing partial results.
                    int idColumnIndex = CursorUtil.getColumnIndexOrThrow(c, "id");

                    int iColumnindex = CursorUtil.getColumnIndexOrThrow(c, "created_timestamp");

                    int iColumnindex1 = CursorUtil.getColumnIndexOrThrow(c, "folder_name");

                    int iColumnindex2 = CursorUtil.getColumnIndexOrThrow(c, "icon_file");

                    int iColumnindex3 = CursorUtil.getColumnIndexOrThrow(c, "icon_file_url");

                    int iColumnindex4 = CursorUtil.getColumnIndexOrThrow(c, "name");

                    int iColumnindex5 = CursorUtil.getColumnIndexOrThrow(c, "display_order");

                    // Presized to the row count; an empty cursor gives an empty list, never null.
                    cursorResult = new ArrayList(c.getCount());

                    while (c.moveToNext()) {
                        // Every column is checked for NULL first, so a SQL NULL becomes a null
                        // field rather than whatever the getter returns for NULL.
                        Long lId = c.isNull(idColumnIndex) ? null : c.getLong(idColumnIndex);

                        Long lCreatedTimestamp = c.isNull(iColumnindex) ? null : c.getLong(iColumnindex);

                        String folderName = c.isNull(iColumnindex1) ? null : c.getString(iColumnindex1);

                        String iconFile = c.isNull(iColumnindex2) ? null : c.getString(iColumnindex2);

                        String iconFileUrl = c.isNull(iColumnindex3) ? null : c.getString(iColumnindex3);

                        String name = c.isNull(iColumnindex4) ? null : c.getString(iColumnindex4);

                        Integer displayOrder = c.isNull(iColumnindex5) ? null : c.getInt(iColumnindex5);

                        StickerPack stickerPack = new StickerPack(lId, lCreatedTimestamp, folderName, iconFile, iconFileUrl, name, displayOrder);

                        cursorResult.add(stickerPack);
                    }

                } finally {
                    c.close();
                }

                return cursorResult;

            case 7:
                return runDatabaseWrite();
            default:
                return runDatabaseWrite();
        }
    }

    @Override
    public final void finalize() throws Throwable {
        // call() never releases the Recorder for mode 6, so it is only released when this callable
        // is garbage collected.
        switch (this.mode) {
            case 6:
                ((Recorder) data).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
