/*
 * A bound service whose onBind gives each client a GenosBinder, with static init and register
 * entry points that take the Application and a capability plus its feature names.
 */
package wang.relish.genos;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Service for registering capabilities.
 */
@SuppressWarnings("unused")
public final class Genos extends Service {

   public static void init(Application app) {

   }

   public static void register(Capability impl, String... features) {

   }

   @Override
   public void onCreate() {
      super.onCreate();
   }

   @Override
   public IBinder onBind(Intent intent) {
      // Each bind returns a new binder instance rather than a shared one.
      return new GenosBinder();
   }

   public class GenosBinder extends Binder {


   }
}
