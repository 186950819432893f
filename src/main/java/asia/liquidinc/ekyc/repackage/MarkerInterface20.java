package asia.liquidinc.ekyc.repackage;

/**
 * Marker interface with no members: the type {@link IdentityVerificationClient} and
 * {@link ListenerRegistry} hold a device-information source as ({@link DeviceInfoSource} extends it).
 */
public interface MarkerInterface20 {}
