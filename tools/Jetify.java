import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

/**
 * Build glue (pom.xml, execution "jetify"): rewrites the AARs of group com.alibaba.android (Tangram,
 * built on the old support library) to AndroidX into target/aar/jetified, where tools/prepare.sh takes
 * them from. An AAR already rewritten is left alone.
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Path list = Path.of("target/aar/main.txt");
        File out = new File("target/aar/jetified");
        out.mkdirs();
        Set<FileMapping> mappings = new HashSet<>();
        for (String aar : Files.readString(list).trim().split(File.pathSeparator)) {
            File to = new File(out, new File(aar).getName());
            if (aar.contains("/com/alibaba/android/") && aar.endsWith(".aar") && !to.exists()) {
                mappings.add(new FileMapping(new File(aar), to));
            }
        }
        if (mappings.isEmpty()) return;
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, true, null)
                .transform2(mappings, true, false);
    }
}
