/*
 * Builds FAQ entries from one flat string array in which questions and answers alternate. A
 * section header is attached to the questions at the fixed array indexes in headerPositions.
 * getView shows every question and its header, if any. It shows the answer only for the single row
 * stored as selected.
 */
package com.quanenia.level.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanenia.level.R;
import com.quanenia.level.model.Faq;

import java.util.ArrayList;
import java.util.List;

public class FaqAdapter extends BaseAdapter {
    private List<Faq> faqs;
    private Context context;
    private int selectedPosition;

    /**
     * Indexes into the flat question/answer array, not into the FAQ list. Each index is even, so
     * it marks a question. The k-th index takes faqHeaders[k]. The indexes must rise in order,
     * because the constructor only compares against the next unused one.
     */
    private static final int[] headerPositions = new int[]{
            0, 4, 12, 18, 28, 36, 62, 84, 86
    };

    public FaqAdapter(Context context, String[] faqQuestionsAndAnswers, String[] faqHeaders) {
        faqs = new ArrayList<>();
        // -1 means no answer is expanded.
        selectedPosition = -1;
        this.context = context;
        Faq newFaq = null;
        int currentHeaderIndex = 0;
        // Even index: start a new Faq with the question, and add a header if this index is the
        // next header position. Odd index: set the answer and add the Faq to the list. Example:
        // i=4 starts the third question and takes faqHeaders[1], and i=5 completes and adds it. A
        // final question with no answer after it is never added.
        for (int i = 0; i < faqQuestionsAndAnswers.length; i++) {
            if (i % 2 == 0) {
                if (currentHeaderIndex < headerPositions.length && headerPositions[currentHeaderIndex] == i) {
                    newFaq = new Faq(faqHeaders[currentHeaderIndex], faqQuestionsAndAnswers[i], null);
                    currentHeaderIndex++;
                } else {
                    newFaq = new Faq(null, faqQuestionsAndAnswers[i], null);
                }
            } else if (newFaq != null) {
                newFaq.setFaqAnswer(faqQuestionsAndAnswers[i]);
                faqs.add(newFaq);
            }
        }
    }

    /**
     * Only stores the position. The caller must call notifyDataSetChanged for the rows to redraw.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return faqs.size();
    }

    @Override
    public Object getItem(int position) {
        return faqs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FaqViewHolder faqViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_faq, parent, false);
            faqViewHolder = new FaqViewHolder();
            faqViewHolder.question = (TextView) convertView.findViewById(R.id.faq_question);
            faqViewHolder.answer = (TextView) convertView.findViewById(R.id.faq_answer);
            faqViewHolder.header = (TextView) convertView.findViewById(R.id.faq_header);
            convertView.setTag(faqViewHolder);
        } else {
            faqViewHolder = (FaqViewHolder) convertView.getTag();
        }

        // Set on every bind, so a recycled row that showed an answer hides it again unless it is
        // the selected one.
        faqViewHolder.answer.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);

        Faq faq = (Faq) this.getItem(position);
        faqViewHolder.question.setText(faq.getFaqQuestion());
        faqViewHolder.answer.setText(faq.getFaqAnswer());

        // Both the visibility and the text are reset, so a recycled row never keeps a header from
        // an earlier item.
        if (TextUtils.isEmpty(faq.getFaqHeader())) {
            faqViewHolder.header.setVisibility(View.GONE);
            faqViewHolder.header.setText(null);
        } else {
            faqViewHolder.header.setVisibility(View.VISIBLE);
            faqViewHolder.header.setText(faq.getFaqHeader());
        }

        return convertView;
    }

    private class FaqViewHolder {
        TextView question;
        TextView answer;
        TextView header;
    }
}
