#!/bin/sh
# Compiles the app's resources with those of the unpacked AARs (aapt 1, linked against Debian's
# framework-res.apk), writes R for the app package, each AAR package and each own package that
# reads R, then R2 (ButterKnife's copy of R) for the packages that import it.
# $1 = project root, $2 = this module's target directory.
set -e
root=$1; target=$2
aars=$root/aars/target/aar
gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
own="com.altevia.gfb:com.solvano.lib:com.solvano.account:com.solvano.shopping:com.solvano.web:com.solvano.weex:com.solvano.message"
res="" pkgs="$own"
for d in "$aars"/*/; do
  [ -d "$d/res" ] && res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" -A "$root/src/main/assets" $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_" --extra-packages "$pkgs"
for p in com.solvano.lib com.solvano.account com.solvano.shopping; do
  dir=$gen/$(echo "$p" | tr . /)
  sed 's/public final class R {/public final class R2 {/' "$dir/R.java" > "$dir/R2.java"
done
