/*
 * Lazily builds one process-wide verification service from a document client, helpers, parsers and
 * mappers, caching it in a static field. The first caller's context supplies the bitmap helper
 * and, through its application context, the error mapper; later calls return the cached instance
 * and ignore their context.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;

public class ServiceLocator2 {

    public static ViewMarker instance;

    public static ViewMarker getInstance(Context context) {
        if (instance == null) {
            // The same Logger instance is shared by the document client and the service.
            Logger storage = new Logger();

            Observer2 requestFactory = InstanceHolder6.getInstance();
            PublicKeyProvider keyProvider = PublicKeyProviderHolder.getInstance();
            DocumentClient api = new DocumentClient(
                    storage,
                    requestFactory,
                    keyProvider
            );
            BitmapHelper bitmapHelper = new BitmapHelper(context);
            CryptoHelper cryptoHelper = NwHolder.getInstance();
            JsonStringParser resultParser = ClientProvider.getInstance();
            DeviceInfoJsonBuilder deviceInfo = new DeviceInfoJsonBuilder();
            MaintenanceParser errorParser = new MaintenanceParser();
            // The mapper gets the application context, while BitmapHelper above receives the
            // caller's context as passed.
            Context applicationContext = context.getApplicationContext();
            DefaultErrorMapper errorTranslator = new DefaultErrorMapper(applicationContext);
            TextEncoder textEncoder = new TextEncoder();

            instance = new VerificationService(
                    api,
                    storage,
                    bitmapHelper,
                    cryptoHelper,
                    resultParser,
                    deviceInfo,
                    errorParser,
                    errorTranslator,
                    textEncoder
            );
        }

        return instance;
    }

}
