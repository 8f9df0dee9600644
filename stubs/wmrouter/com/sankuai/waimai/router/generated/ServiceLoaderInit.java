// Stand-in for com.sankuai.waimai.router.generated.ServiceLoaderInit, the class WMRouter's Gradle
// plugin writes into the app: it runs init() of every generated ServiceInit_* class of the app.
// They are called by name, as the app's build decides which of them are present.
package com.sankuai.waimai.router.generated;

public class ServiceLoaderInit {
    private static final String[] SERVICE_INITS = {
            "ServiceInit_28533b99a5ec179944150ca722d1c128",
            "ServiceInit_3a2fc5f8360f618e88c9fa4673399970",
            "ServiceInit_3f7fec3073ae888910b2d00b363875fe",
            "ServiceInit_47bb104c8dca92dc3b2a24d93c0ea572",
            "ServiceInit_626c7650dbe22d9c2b2440b38a1c8d34",
            "ServiceInit_6be64aff8d59f6074c726eb819dbf2b",
            "ServiceInit_b43ee0260f5c7330a952b09643a9ab84",
            "ServiceInit_c24c22e19454b7cbd8fe662a03a74db1",
            "ServiceInit_de3a02b61d4d5f18c54e66ed0c40aec7",
            "ServiceInit_e3c95af58392e3d2168b767a8f5e183",
            "ServiceInit_ebaeabd52a0cc2dd3518d3d0e068c95a",
            "ServiceInit_fb6295e846bc1abb8cd7db989848c93a",
            "ServiceInit_fe36f51a3260ac5cf257462e0381c340",
            "ServiceInit_fe471087a04e39261b991237d85a52d0",
    };

    public static void init() {
        for (String name : SERVICE_INITS) {
            try {
                Class.forName("com.sankuai.waimai.router.generated.service." + name).getMethod("init").invoke(null);
            } catch (ClassNotFoundException e) {
                // left out of this build
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot run " + name + ".init()", e);
            }
        }
    }
}
