/*
 * Holds the three photos taken of an identity document: front, tilted and back.
 */
package asia.liquidinc.ekyc.applicant.external.result.document;

import android.graphics.Bitmap;

/**
 * 身分証明書の画像を格納したクラスです。
 */
public class DocumentImage {

    private Bitmap front;
    private Bitmap diagonal;
    private Bitmap back;

    /**
     * Stores each bitmap without checks, so a getter returns null for any image passed as null.
     * With no setters, the images stay fixed after construction.
     */
    public DocumentImage(Bitmap front, Bitmap diagonal, Bitmap back) {
        this.front = front;
        this.diagonal = diagonal;
        this.back = back;
    }

    /**
     * @return 身分証明書裏面の画像を返却します。
     */
    public Bitmap getBack() {
        return back;
    }

    /**
     * @return 身分証明書を斜めにして撮影した画像を返却します。
     */
    public Bitmap getDiagonal() {
        return diagonal;
    }

    /**
     * @return 身分証明書表面の画像を返却します。
     */
    public Bitmap getFront() {
        return front;
    }
}
