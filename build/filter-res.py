"""Copies a library's res folder into a form that Debian's aapt2 (API 29 framework) links:
folders qualified -vNN above 29 are left out, <macro> values are put where they are used, and
androidx.core's android:lStar attribute (API 31) becomes a plain attr of the same styleable name."""
import os
import re
import shutil
import sys

src, dst = sys.argv[1], sys.argv[2]
shutil.rmtree(dst, ignore_errors=True)
macro_re = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>\s*')
macros = {}
files = []
for folder in sorted(os.listdir(src)):
    m = re.search(r'-v(\d+)(-|$)', folder)
    if m and int(m.group(1)) > 29:
        continue
    for name in os.listdir(os.path.join(src, folder)):
        path = os.path.join(src, folder, name)
        files.append((folder, name, path))
        if name.endswith('.xml'):
            with open(path, encoding='utf-8') as f:
                for key, value in macro_re.findall(f.read()):
                    macros[key] = value.strip()
for folder, name, path in files:
    os.makedirs(os.path.join(dst, folder), exist_ok=True)
    out = os.path.join(dst, folder, name)
    if not name.endswith('.xml'):
        shutil.copyfile(path, out)
        continue
    with open(path, encoding='utf-8') as f:
        text = f.read()
    text = macro_re.sub('', text)
    for _ in range(5):
        text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    with open(out, 'w', encoding='utf-8') as f:
        f.write(text)
