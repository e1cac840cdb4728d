// Stand-in for the UI toolkit's image loading.
package oracle.ewt.graphics;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

public class ImageUtils
{
    public static Image getImageResource(Class cls, String name)
    {
        URL u = cls.getResource(name);
        return u == null ? null : Toolkit.getDefaultToolkit().getImage(u);
    }
}
