# AAR classes into target/classes; aapt: R classes into target/gen, resources into res.apk
set -e
cd target
rm -rf x gen && mkdir -p x gen classes
res=() pkgs=com.galvanix.openitemsdk
for a in aar/*.aar; do
  d=x/$(basename $a .aar)
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] && res+=(-S $d/res)
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
sed -i 's/<id name=/<item type="id" name=/' x/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F res.apk --extra-packages $pkgs
