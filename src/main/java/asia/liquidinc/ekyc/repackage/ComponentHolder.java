/*
 * Bundles four collaborators given at construction, a BitmapProcessor, RegionBuilder, FrameBuffer
 * and DocumentFlow, into public mutable fields that other code reads and may reassign.
 */
package asia.liquidinc.ekyc.repackage;

public class ComponentHolder {
    public BitmapProcessor repository;
    public RegionBuilder scheduler;
    public FrameBuffer provider;
    public DocumentFlow listener;

    public ComponentHolder(BitmapProcessor applicantRepository, RegionBuilder scheduler2, FrameBuffer metadataRepository, DocumentFlow applicantOperationListener) {
        this.repository = applicantRepository;
        this.scheduler = scheduler2;
        this.provider = metadataRepository;
        this.listener = applicantOperationListener;
    }
}
