#!/usr/bin/env bash
# Build glue that Maven runs in generate-sources (pom.xml, execution "prepare"):
#  0. (before this, tools/Jetify.java has rewritten Tangram's AARs to AndroidX into target/aar/jetified)
#  1. target/main-src: src/main/java without the files on pom.xml's exclusion list (argument 1, globs);
#  2. the AARs Maven resolved (target/aar/main.txt, test.txt): unpacked into target/aar/x, their classes
#     into target/classes (test-only ones into target/test-classes), their resources made readable by aapt1;
#  3. aapt: R for com.ixdalio.qx and the other packages the code imports, and target/app-resources.ap_,
#     which Robolectric loads (src/test/config).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
excluded="$1"

rm -rf $t/main-src && mkdir -p $t/main-src && cp -r src/main/java/. $t/main-src/
(cd $t/main-src && for p in $excluded; do rm -rf $p; done)

list() { tr ':' '\n' < "$1" | grep . | sort -u; }
stamp=$(cat $t/aar/main.txt $t/aar/test.txt | md5sum | cut -d' ' -f1)
if [ "$(cat $t/aar/stamp 2>/dev/null)" != "$stamp" ]; then
  # A changed AAR set: stale classes would shadow the new ones.
  rm -rf $t/classes $t/test-classes $t/aar/x $t/r-stamp
  mkdir -p $t/classes $t/test-classes $t/aar/x
  main=$(list $t/aar/main.txt)
  for aar in $(list $t/aar/test.txt); do
    dir=$t/aar/x/$(basename "$aar" .aar)
    jetified=$t/aar/jetified/$(basename "$aar")
    if [ -f "$jetified" ]; then unzip -q -o "$jetified" -d "$dir"; else unzip -q -o "$aar" -d "$dir"; fi
    dest=$t/test-classes
    if grep -qxF "$aar" <<< "$main"; then dest=$t/classes; fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d $dest -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' \
        'META-INF/MANIFEST.MF' 'META-INF/versions/*' 'module-info.class' > /dev/null
    done
    if [ -d "$dir/res" ]; then
      # aapt1 reads no aapt2-era syntax.
      find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"( ?/>|></id>)#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
      find "$dir/res" -name '*.xml' \( -path '*/layout*' -o -path '*/menu*' \) -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  done
  echo "$stamp" > $t/aar/stamp
fi

rstamp=$( (echo "$stamp"; find src/main/res src/main/AndroidManifest.xml -type f -printf '%p %T@\n' | sort) | md5sum)
if [ "$(cat $t/r-stamp 2>/dev/null)" != "$rstamp" ]; then
  res=(-S src/main/res)
  pkgs=com.ixdalio.app.zyjnts:com.ixdalio.questionbank:com.ixdalio.rx.payment
  for dir in $t/aar/x/*/; do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
  done
  rm -rf $t/generated-sources/r && mkdir -p $t/generated-sources/r
  assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages "$pkgs" -F $t/app-resources.ap_
  mkdir -p $t/classes
  javac -nowarn -d $t/classes $(find $t/generated-sources/r -name R.java)
  echo "$rstamp" > $t/r-stamp
fi
