package asia.liquidinc.ekyc.repackage;

/**
 * A part of the multipart bodies that {@link DocumentClient} sends (the images and the one-time
 * key and challenge code fields): a {@link RequestPart}.
 */
public class FormPart<T> extends RequestPart<T> {
}
