/*
 * Raw Comparator whose mode picks the ordering. Mode 0 casts both arguments to Udoua and orders
 * them by point speed, ascending. Any other mode casts them to File and orders them by name,
 * descending. Mixing argument types for a mode throws ClassCastException.
 */
package app.servers;

import com.quadavan.bridalix.pojo.Udoua;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;

//класс для сравнения сервер-точек по скорости отклика и файлов по имени (в обратном порядке)
public final class PointComparator implements Comparator {

    public final int mode;

    public PointComparator(final int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(final Object obj1, final Object obj2) {

        switch (mode) {
            case 0: {
                final Udoua udoua1 = (Udoua) obj1;
                final Udoua udoua2 = (Udoua) obj2;

                return Integer.compare(udoua1.getPointSpeed(), udoua2.getPointSpeed());
            }
            default: {
                final File file1 = (File) obj1;
                final File file2 = (File) obj2;

                final Charset charset = StandardCharsets.UTF_8;
                // The arguments are swapped here to reverse the order, so "b.txt" sorts before
                // "a.txt".
                return file2.getName().compareTo(file1.getName());
            }
        }

    }

}
